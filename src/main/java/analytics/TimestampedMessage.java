/*
 * Pairs a message with an epoch-millisecond timestamp and renders it as one log line.
 */
package analytics;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimestampedMessage {

    /**
     * Shared formatter producing date, time and a numeric zone offset in the default time zone,
     * with US locale symbols.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    public String message;
    public long timestampMillis;

    public TimestampedMessage(String message, long timestampMillis) {
        this.message = message;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public final String toString() {
        // Produces the formatted time, ": ", the message and a trailing newline.
        return dateFormat.format(timestampMillis) + ": " + message + "\n";
    }
}
