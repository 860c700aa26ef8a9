/*
 * Click listener with an empty onClick, so attaching it leaves a view with no click action.
 */
package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.ChatActivity;

public class NoOpChatActivityListener implements View.OnClickListener {
    public NoOpChatActivityListener(ChatActivity activity) {
    }

    @Override
    public void onClick(View view) {
    }
}
