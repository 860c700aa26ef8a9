package analytics;

/**
 * Stand-in for an internal tracker of the analytics SDK, which is not part of this project: the
 * first and last activity-lifecycle times (System.nanoTime) seen by its listener.
 */
public final class AdClickTracker {
    public static AdClickTracker instance;
    public LifecycleTracker.LifecycleListener listener;
    public long firstTime;
    public long lastTime;

    public static synchronized AdClickTracker getInstance() {
        if (instance == null) {
            instance = new AdClickTracker();
        }
        return instance;
    }
}
