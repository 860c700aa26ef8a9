package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.ChatActivity2;

import model.ChatMessage;

/**
 * Send button of ChatActivity2 (scripted chat, nothing goes to the server): appends the typed text
 * as the user's own message, clears the input and refreshes the list. Whitespace-only text is not
 * sent (the button is hidden for it anyway).
 */
public class SendMessageClickListener implements View.OnClickListener {
    public final ChatActivity2 activity;

    public SendMessageClickListener(ChatActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.messageInput.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        // Own message (sent = true, status 0 = sent), with the own user id and the time format of
        // ChatActivity's messages.
        activity.messages.add(activity.messages.size(), new ChatMessage(activity.messages.size() + 1,
                AppHelper.formatMessageTime(System.currentTimeMillis()), AppHelper.remoteConfig.optInt("user_id"), text, true, 0));
        activity.messageInput.setText("");
        // Once the user has answered, scheduleAutoReply goes on to the last scripted reply too.
        activity.autoReplyPaused = true;
        ChatActivity2.refreshMessages(activity);
    }
}
