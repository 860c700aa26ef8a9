package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.ChatActivity;

/**
 * Adds the partner to friends without leaving, then leaves the chat (the finished-chat dialog).
 */
public class ChatActivityRefreshListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ChatActivityRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addToFriends(false);
        activity.exitChat();
    }
}
