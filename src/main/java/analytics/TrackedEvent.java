/*
 * Mutable record of a named, categorized event, holding its parameters and timing fields. It is
 * stamped with a start time at creation.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

public final class TrackedEvent {
    public final String category;
    public final String name;
    public final long startNanos;
    public final Map<String, String> params;
    public boolean finished;
    public long accumulatedTime;
    public long pausedTime;

    public TrackedEvent(String name, String category) {
        this.name = name;
        this.category = category;
        // nanoTime values are only meaningful as differences within the same process, not as
        // wall-clock time.
        this.startNanos = System.nanoTime();
        // Starts empty; callers fill it after construction.
        this.params = new HashMap<>();
        this.finished = false;
        this.accumulatedTime = 0;
        this.pausedTime = 0;
    }
}
