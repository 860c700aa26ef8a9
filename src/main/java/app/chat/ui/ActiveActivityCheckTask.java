/*
 * Shows the connected state on the main screen, but only while AppHelper.mainActivity is set and
 * not yet destroyed.
 */
package app.chat.ui;

public class ActiveActivityCheckTask implements Runnable {
    @Override
    public void run() {
        if (AppHelper.mainActivity != null && !AppHelper.mainActivity.isDestroyed()) {
            AppHelper.mainActivity.showConnectedState();
        }
    }
}
