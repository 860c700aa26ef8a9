package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.ChatActivity;

/**
 * Clears the refreshing indicator, then reloads the chat.
 */
public class ChatActivityRefreshListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ChatActivityRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setRefreshing(false);
        activity.reloadChat();
    }
}
