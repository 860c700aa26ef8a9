package analytics;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's error parameters, which are not part of this project; the
 * values are the ones EventFrameSender hands in, in its order.
 */
public final class ErrorFrameData extends BaseParams {
    public final int id;
    public final String type;
    public final long timestamp;
    public final String name;
    public final String message;
    public final String stackTrace;
    public final int severity;
    public final int throwableKind;
    public final Map<String, String> params;
    public final Map<String, String> extras;
    public final int count;
    public final List<String> frames;
    public final String first;
    public final String second;

    public ErrorFrameData(int id, String type, long timestamp, String name, String message, String stackTrace, int severity, int throwableKind, Map<String, String> params, Map<String, String> extras, int count, List<String> frames, String first, String second) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.name = name;
        this.message = message;
        this.stackTrace = stackTrace;
        this.severity = severity;
        this.throwableKind = throwableKind;
        this.params = params;
        this.extras = extras;
        this.count = count;
        this.frames = frames;
        this.first = first;
        this.second = second;
    }
}
