package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.ChatActivity;

/**
 * Opens the partner's profile when the header name of ChatActivity is tapped.
 */
public class ChatFooterClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ChatFooterClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChatActivity.openProfile(activity);
    }
}
