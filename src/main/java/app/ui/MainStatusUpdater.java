/*
 * Runnable that updates MainActivity's unread badge from a count fixed at construction. Zero hides
 * the badge but keeps its layout space; any other value shows the number followed by a decoded
 * suffix.
 */
package app.ui;

import android.view.View;

import org.elnebex.chat7.MainActivity;
import org.json.JSONException;

import strings.StringDecoder;

public class MainStatusUpdater implements Runnable {

    public final MainActivity activity;
    public final int unreadTotal;

    public MainStatusUpdater(MainActivity activity, int unreadTotal) {
        this.activity = activity;
        this.unreadTotal = unreadTotal;
    }

    @Override
    public void run() {
        if (unreadTotal != 0) {
            activity.unreadCount.setVisibility(View.VISIBLE);
            activity.unreadCount.setText(unreadTotal + StringDecoder.decode(-115291387934696L));
            // AppHelper.ready acts as a one-shot flag. It is cleared before the config lookup, so
            // the automatic chats-button click is tried only on the first nonzero update, even if
            // the lookup throws or the value is not 1.
            if (AppHelper.ready) {
                AppHelper.ready = false;
                try {
                    if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-115287092967400L)) == 1) {
                        activity.chatsButton.performClick();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            activity.unreadCount.setVisibility(View.INVISIBLE);
        }
    }
}
