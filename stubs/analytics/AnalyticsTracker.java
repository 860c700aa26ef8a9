package analytics;

/**
 * Stand-in for the analytics SDK's public event call, which is not part of this project: it hands
 * the event to the SDK's event logging (AnalyticsAgent).
 */
public final class AnalyticsTracker {
    /** Kind given to events the app logs itself. */
    public static final int APP_EVENT = 0;

    public static void track(String eventName) {
        AnalyticsAgent.getInstance().logEvent(eventName, APP_EVENT, null);
    }
}
