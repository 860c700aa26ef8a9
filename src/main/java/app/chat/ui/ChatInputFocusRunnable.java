/*
 * Opens the soft keyboard for ChatActivity's message input and gives that input focus; as a
 * Runnable it can be posted to run after the view is ready.
 */
package app.chat.ui;

import android.view.inputmethod.InputMethodManager;

import strings.StringDecoder;

import com.telnemex.mychat.ChatActivity;

public class ChatInputFocusRunnable implements Runnable {

    public final ChatActivity activity;

    public ChatInputFocusRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager)this.activity.getSystemService(StringDecoder.decode(-37775818176488L));
        // The keyboard is toggled against the input's window token, with show flag 2 and hide flag
        // 0.
        inputManager.toggleSoftInputFromWindow(this.activity.messageInput.getApplicationWindowToken(), 2, 0);
        this.activity.messageInput.requestFocus();
    }
}
