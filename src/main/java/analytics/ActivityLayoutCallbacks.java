/*
 * Feeds a shared ColdStartTracker with timings from activity lifecycle callbacks. On start it
 * waits for the first global layout of the window's decor view and removes that one-shot listener.
 * It then unregisters the tracker's own layout listener from LifecycleTracker, records time and
 * memory metrics, and marks the tracker layout-ready; if a report was already pending, it sends
 * that report. Resume records its own set of metrics, and pause and stop do nothing.
 */
package analytics;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class ActivityLayoutCallbacks implements LifecycleTracker.LifecycleListener {
    public final ColdStartTracker tracker;

    public ActivityLayoutCallbacks(ColdStartTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onPause() {
        // no-op
    }

    @Override
    public final void onStop(Activity activity) {
        // no-op
    }

    @Override
    public final void onStart(final Activity activity) {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        // Removing this listener first makes the callback one-shot; without it
                        // every later layout pass would overwrite the layout metrics and could
                        // trigger the report again.
                        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        activity.getApplication();
                        if (tracker.layoutListener != null) {
                            LifecycleTracker lifecycleTracker = LifecycleTracker.getInstance();
                            LifecycleTracker.LifecycleListener listener = tracker.layoutListener;
                            // The listener list belongs to LifecycleTracker and is guarded by its
                            // own lock. Clearing layoutListener afterwards stops a second
                            // activity's layout from trying to remove it again.
                            synchronized (lifecycleTracker.listeners) {
                                lifecycleTracker.listeners.remove(listener);
                            }
                            tracker.layoutListener = null;
                        }
                        ColdStartTracker.recordMetrics(tracker, activity, "onGlobalLayout", "fl.layout.time", "fl.layout.runtime.memory", "fl.layout.system.memory");
                        tracker.layoutReady = true;
                        // If pendingReport was set before this layout completed, the cold-start
                        // report is sent now, after the layout metrics are in the map.
                        if (tracker.pendingReport) {
                            tracker.reportColdStart();
                        }
                    }
                });
    }

    @Override
    public final void onResume(Activity activity) {
        ColdStartTracker.recordMetrics(tracker, activity, "onActivityResumed", "fl.resume.time", "fl.resume.runtime.memory", "fl.resume.system.memory");
    }
}
