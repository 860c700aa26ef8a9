package analytics;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK's lifecycle listener of AdClickTracker, which is not part of this
 * project: each callback moves the tracker's last time. Not app.chat.ui.AdClickListener.
 */
public final class AdClickListener implements LifecycleTracker.LifecycleListener {
    public final AdClickTracker tracker;

    public AdClickListener(AdClickTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onStart(Activity activity) {
        tracker.lastTime = System.nanoTime();
    }

    @Override
    public void onResume(Activity activity) {
        tracker.lastTime = System.nanoTime();
    }

    @Override
    public void onPause() {
        tracker.lastTime = System.nanoTime();
    }

    @Override
    public void onStop(Activity activity) {
        tracker.lastTime = System.nanoTime();
    }
}
