package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.ChatActivity;

/**
 * Send button of ChatActivity: hands the typed text to sendMessage, which emits it and clears
 * the input. Whitespace-only text is not sent (the button is hidden for it anyway).
 */
public class ChatSendClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.messageInput.getText().toString().trim();
        if (text.length() > 0) {
            activity.sendMessage(text);
        }
    }
}
