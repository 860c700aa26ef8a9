package analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's event logging, which is not part of this project: each event is
 * recorded, in order, on the agent's queue (b_2), as a TrackedEvent whose category is the event
 * kind. Sending events to the analytics servers is not part of this project.
 */
public final class AnalyticsAgent {
    public static AnalyticsAgent instance;
    public final List<TrackedEvent> events = new ArrayList<>();

    public static synchronized AnalyticsAgent getInstance() {
        if (instance == null) {
            instance = new AnalyticsAgent();
        }
        return instance;
    }

    public void logEvent(final String name, final int kind, Map<String, String> params) {
        // Copied now: ColdStartTracker clears its map right after the call.
        final Map<String, String> copy = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        b_2.k().f(new Runnable() {
            @Override
            public void run() {
                TrackedEvent event = new TrackedEvent(name, String.valueOf(kind));
                event.params.putAll(copy);
                event.finished = true;
                synchronized (events) {
                    events.add(event);
                }
                FlurryLogger.log(3, "FlurryAgentImpl", "Logged event: " + name);
            }
        });
    }
}
