/*
 * Serializes a launch-option key and its list of values into JSON, on top of the base parameters.
 */
package analytics;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LaunchOptionsParams extends BaseParams {
    public final String launchOptionKey;
    public final List<String> launchOptionValues;

    public LaunchOptionsParams(String launchOptionKey, List<String> launchOptionValues) {
        this.launchOptionKey = launchOptionKey;
        this.launchOptionValues = launchOptionValues;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        JSONArray valuesArray = new JSONArray();
        // Values are added in list order. A null list throws NullPointerException here.
        for (String value : launchOptionValues) {
            valuesArray.put(value);
        }
        json.put("fl.launch.options.key", launchOptionKey);
        json.put("fl.launch.options.values", valuesArray);
        return json;
    }

}
