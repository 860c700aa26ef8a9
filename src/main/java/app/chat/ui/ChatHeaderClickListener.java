package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.ChatActivity;

/**
 * Opens the partner's profile when the header picture of ChatActivity is tapped.
 */
public class ChatHeaderClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ChatHeaderClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChatActivity.openProfile(activity);
    }
}
