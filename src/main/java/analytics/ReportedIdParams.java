/*
 * Serialises reported ids keyed by enum name, together with the ad tracking flag.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportedIdParams extends BaseParams {

    public final Map<ReportedId, String> reportedIds;
    public final boolean trackingEnabled;

    public ReportedIdParams(Map<ReportedId, String> reportedIds, boolean trackingEnabled) {
        // Copies the map so later changes to the caller's map do not alter these params.
        this.reportedIds = new HashMap<>(reportedIds);
        this.trackingEnabled = trackingEnabled;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject object = super.toJson();
        JSONObject reportedIds = new JSONObject();
        for (Map.Entry<ReportedId, String> e : this.reportedIds.entrySet()) {
            reportedIds.put(e.getKey().name(), e.getValue());
        }
        object.put("fl.reported.id", reportedIds);
        // The tracking flag is always written, even when the id map is empty.
        object.put("fl.ad.tracking", trackingEnabled);
        return object;
    }
}
