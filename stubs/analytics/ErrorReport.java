package analytics;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's error report, which is not part of this project.
 */
public class ErrorReport {
    public String type;
    public long timestamp;
    public String name;
    public String message;
    public Throwable throwable;
    public Map<String, String> params;
    public Map<String, String> extras;
    public List<String> frames;
}
