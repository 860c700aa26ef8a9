/*
 * Click listener that calls ChatActivity2.openProfile for the activity it was built with, whatever
 * view was clicked.
 */
package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.ChatActivity2;

public class ChatActivity2ProfileListener implements View.OnClickListener {
    public final ChatActivity2 activity;

    public ChatActivity2ProfileListener(ChatActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChatActivity2.openProfile(activity);
    }
}
