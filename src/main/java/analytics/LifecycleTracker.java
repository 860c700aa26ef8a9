/*
 * Keeps a process-wide list of lifecycle listeners and forwards activity start, resume, pause and
 * stop callbacks to them. The first successful register call adds the cold-start and ad-click
 * listeners if they are not present yet, then installs one set of application callbacks. Later
 * calls return at once because the callbacks field is set. Listeners are notified in the order
 * they were added.
 */
package analytics;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class LifecycleTracker {
    /**
     * Lazily created shared tracker returned by getInstance.
     */
    public static LifecycleTracker instance;

    /**
     * Listeners notified by the registered callbacks; additions lock on this list.
     */
    public final List<LifecycleListener> listeners = new ArrayList<LifecycleListener>();
    /**
     * Non-null once callbacks have been registered; later calls to register check it to return
     * without registering again.
     */
    public Application.ActivityLifecycleCallbacks callbacks;

    public static synchronized LifecycleTracker getInstance() {
        if (instance == null) {
            instance = new LifecycleTracker();
        }
        return instance;
    }

    /**
     * Registers only when the application context is an Application. The cold-start baseline is
     * seeded only when the passed context is itself the Application.
     */
    public final void register(Context context, Cursor cursor) {
        // If we've already registered, don't bother doing it again.
        if (callbacks != null) {
            return;
        }

        if (context == null) {
            return;
        }

        final Context appCtx = context.getApplicationContext();

        // If we can't cast it to an Application, give up
        if (!(appCtx instanceof Application)) {
            return;
        }

        if ((context instanceof Application)) {
            ColdStartTracker coldStart = ColdStartTracker.getInstance();
            if (coldStart.layoutListener == null) {
                if (cursor != null) {
                    // The cursor is read from its first row: column 0 is the start time, 1 the
                    // heap baseline and 2 the memory baseline. The cursor is closed afterwards.
                    cursor.moveToFirst();
                    coldStart.startTime = cursor.getLong(0);
                    coldStart.baselineHeap = cursor.getLong(1);
                    coldStart.baselineMemory = cursor.getLong(2);
                    cursor.close();
                } else {
                    Runtime rt = Runtime.getRuntime();
                    ActivityManager.MemoryInfo mi = MemoryInfoHelper.getMemoryInfo(appCtx);
                    coldStart.startTime = ColdStartTracker.startNanos;
                    // Without a cursor, the baselines come from the live process: heap in use is
                    // total minus free, and device memory in use is total minus available.
                    coldStart.baselineHeap = rt.totalMemory() - rt.freeMemory();
                    coldStart.baselineMemory = mi.totalMem - mi.availMem;
                }
                // Setting the layout listener marks the cold-start tracker as initialised, so it
                // is added to the list only once.
                coldStart.layoutListener = new ActivityLayoutCallbacks(coldStart);
                LifecycleTracker tracker = getInstance();
                LifecycleListener layoutListener = coldStart.layoutListener;
                synchronized (tracker.listeners) {
                    tracker.listeners.add(layoutListener);
                }
            }
        }

        AdClickTracker adClickTracker = AdClickTracker.getInstance();
        if (adClickTracker.listener == null) {
            // First and last times both start at the same nanosecond reading.
            long now = System.nanoTime();
            adClickTracker.firstTime = now;
            adClickTracker.lastTime = now;
            adClickTracker.listener = new AdClickListener(adClickTracker);
            LifecycleTracker tracker = getInstance();
            LifecycleListener clickListener = adClickTracker.listener;
            synchronized (tracker.listeners) {
                tracker.listeners.add(clickListener);
            }
        }

        // Register a lifecycle listener with the application.
        callbacks = new Application.ActivityLifecycleCallbacks() {

            @Override
            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
            }

            @Override
            public final void onActivityPaused(Activity activity) {
                activity.toString();
                for (LifecycleListener listener : listeners) {
                    listener.onPause();
                }
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                activity.toString();
                for (LifecycleListener listener : listeners) {
                    listener.onResume(activity);
                }
            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public final void onActivityStarted(Activity activity) {
                activity.toString();
                for (LifecycleListener listener : listeners) {
                    listener.onStart(activity);
                }
            }

            @Override
            public final void onActivityStopped(Activity activity) {
                activity.toString();
                for (LifecycleListener listener : listeners) {
                    listener.onStop(activity);
                }
            }
        };
        ((Application) appCtx).registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Receives forwarded activity lifecycle events; pause is the only event passed without the
     * activity.
     */
    public interface LifecycleListener {
        void onStart(Activity activity);

        void onResume(Activity activity);

        void onPause();

        void onStop(Activity activity);
    }
}
