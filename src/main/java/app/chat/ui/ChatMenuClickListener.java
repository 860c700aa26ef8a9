package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.ChatActivity;

/**
 * Opens the partner's profile when the header status line of ChatActivity is tapped.
 */
public class ChatMenuClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ChatMenuClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChatActivity.openProfile(activity);
    }
}
