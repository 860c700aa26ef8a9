package analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's base of frame parameters, which is not part of this project:
 * subclasses add their values to the JSON object it starts.
 */
public class BaseParams {
    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }
}
