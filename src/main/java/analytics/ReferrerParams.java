/*
 * Serialises a referrer key-to-values map under "fl.referrer.map", omitting empty entries.
 */
package analytics;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReferrerParams extends BaseParams {

    public final Map<String, List<String>> referrerMap;

    public ReferrerParams(Map<String, List<String>> referrerMap) {
        this.referrerMap = referrerMap;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject object = super.toJson();
        JSONObject referrerObject = new JSONObject();
        for (Map.Entry<String, List<String>> entry : referrerMap.entrySet()) {
            JSONArray values = new JSONArray();
            for (String value : entry.getValue()) {
                // Null and empty values are dropped, and keys left with no values are omitted; for
                // example, {"a": ["", "x"], "b": [""]} becomes {"a": ["x"]}.
                if (!TextUtils.isEmpty(value)) {
                    values.put(value);
                }
            }
            if (values.length() > 0) {
                referrerObject.put(entry.getKey(), values);
            }
        }
        // When nothing remains, the key is left out entirely rather than written as an empty
        // object.
        if (referrerObject.length() > 0) {
            object.put("fl.referrer.map", referrerObject);
        }
        return object;
    }
}
