package analytics;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's attribute serializer, which is not part of this project: one
 * JSON entry per map entry.
 */
public final class AttributeSerializer {
    public static JSONObject serialize(Map<String, String> params) throws JSONException {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }
}
