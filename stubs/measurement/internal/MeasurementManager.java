package measurement.internal;

import android.util.Log;

/**
 * Stand-in for the measurement SDK's client-side manager, which is not part of this project: it
 * holds the connected service and the log tag the tasks use.
 */
public class MeasurementManager {
    public final String tag;

    /**
     * Null until InitializeTask connects the service; a failed load sets it back to null.
     */
    public AppMeasurementDynamiteService service;

    public MeasurementManager(String tag) {
        this.tag = tag;
    }

    /**
     * True when both origin and name are given.
     */
    public static boolean isValidOriginName(String origin, String name) {
        return origin != null && name != null;
    }

    /**
     * Logs the exception under the tag; the two flags the tasks pass are kept in the message.
     */
    public void logException(Exception exception, boolean first, boolean second) {
        Log.w(tag, "Measurement call failed (" + first + ", " + second + ")", exception);
    }
}
