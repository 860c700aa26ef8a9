package app.chat.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.telnemex.mychat.ChatActivity2;

/**
 * ChatActivity2's twin of ChatInputFocusRunnable: toggles the soft keyboard on the input's window
 * and moves focus to the input.
 */
public class KeyboardShowRunnable implements Runnable {
    public final ChatActivity2 activity;

    public KeyboardShowRunnable(ChatActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInputFromWindow(this.activity.messageInput.getApplicationWindowToken(), 2, 0);
        this.activity.messageInput.requestFocus();
    }
}
