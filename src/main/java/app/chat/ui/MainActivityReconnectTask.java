package app.chat.ui;

import com.telnemex.mychat.MainActivity;

/**
 * Re-reads the stored message states of the open chat screen, only while it exists and is not destroyed.
 */
public class MainActivityReconnectTask implements Runnable {
    public MainActivityReconnectTask(MainActivity activity) {
    }

    @Override
    public void run() {
        if (AppHelper.chatActivity != null && !AppHelper.chatActivity.isDestroyed()) {
            AppHelper.chatActivity.refreshMessageStates();
        }
    }
}
