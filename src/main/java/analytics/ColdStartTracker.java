/*
 * Holds one process-wide set of cold-start metrics. recordMetrics stores three values under the
 * keys the caller supplies: the milliseconds since startTime, and the growth in Java heap use and
 * in system memory use over baselineHeap and baselineMemory. reportColdStart logs the collected
 * map as one analytics event and then empties it.
 */
package analytics;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class ColdStartTracker {
    public static ColdStartTracker instance;
    /**
     * Set when the class is first initialised, so it reflects class-load time rather than the
     * construction of an instance.
     */
    public static long startNanos = System.nanoTime();
    /**
     * Holds the LifecycleTracker listener registered for this tracker; ActivityLayoutCallbacks
     * removes it and sets it to null after the first layout.
     */
    public LifecycleTracker.LifecycleListener layoutListener;
    public Map<String, String> metrics = new HashMap<>();
    public long startTime;
    public boolean pendingReport = false;
    public long baselineHeap;
    public long baselineMemory;
    public boolean layoutReady = false;

    public static void recordMetrics(ColdStartTracker tracker, Context context, String callbackName, String metricKeyExecutionTime, String metricKeyRuntimeMemory, String metricKeySystemMemory) {
        long metricSystemMemory;
        Objects.requireNonNull(tracker);
        // The nanosecond difference is divided as a double and then truncated; for example,
        // 1,234,567,890 ns elapsed gives 1234 ms.
        long metricExecutionTime = (long) (((double) (System.nanoTime() - tracker.startTime)) / 1000000.0d);
        Runtime rt = Runtime.getRuntime();
        // Heap in use is total minus free. A result below the baseline, for example after a
        // garbage collection, is clamped to zero, so no negative figure is stored.
        long metricRuntimeMemory = (rt.totalMemory() - rt.freeMemory()) - tracker.baselineHeap;
        if (metricRuntimeMemory < 0) {
            metricRuntimeMemory = 0;
        }
        ActivityManager.MemoryInfo mi = MemoryInfoHelper.getMemoryInfo(context);
        // System memory in use is total minus available, with the same clamping to zero against
        // its baseline.
        metricSystemMemory = (mi.totalMem - mi.availMem) - tracker.baselineMemory;
        if (metricSystemMemory < 0) {
            metricSystemMemory = 0;
        }
        // Values are stored as strings, and a repeat call with the same keys overwrites the
        // earlier figures.
        tracker.metrics.put(metricKeyExecutionTime, Long.toString(metricExecutionTime));
        tracker.metrics.put(metricKeyRuntimeMemory, Long.toString(metricRuntimeMemory));
        tracker.metrics.put(metricKeySystemMemory, Long.toString(metricSystemMemory));
    }

    public static synchronized ColdStartTracker getInstance() {
        synchronized (ColdStartTracker.class) {
            if (instance == null) {
                instance = new ColdStartTracker();
            }
            return instance;
        }
    }

    public final synchronized void reportColdStart() {
        // The map is logged only when it holds something and is cleared straight after, so the
        // same metrics are never sent twice.
        if (!this.metrics.isEmpty()) {
            this.metrics.toString();
            AnalyticsAgent.getInstance().logEvent("Flurry.ColdStartTime", 6, this.metrics);
            this.metrics.clear();
        }
    }
}
