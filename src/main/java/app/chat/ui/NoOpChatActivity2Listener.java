/*
 * Click listener whose onClick does nothing, so attaching it gives a view no click action.
 */
package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.ChatActivity2;

public class NoOpChatActivity2Listener implements View.OnClickListener {
    public NoOpChatActivity2Listener(ChatActivity2 activity) {
    }

    @Override
    public void onClick(View view) {
    }
}
