package analytics;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's reported ids event, which is not part of this project.
 */
public class ReportedIdsEvent {
    public boolean trackingEnabled;
    public Map<ReportedId, String> ids;
}
