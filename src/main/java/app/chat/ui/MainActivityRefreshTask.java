package app.chat.ui;

import com.telnemex.mychat.MainActivity;

/**
 * Updates the unread badge, but only while the chat screen exists and is not destroyed.
 */
public class MainActivityRefreshTask implements Runnable {
    public MainActivityRefreshTask(MainActivity activity) {
    }

    @Override
    public void run() {
        if (AppHelper.chatActivity != null && !AppHelper.chatActivity.isDestroyed()) {
            AppHelper.chatActivity.updateUnreadBadge();
        }
    }
}
