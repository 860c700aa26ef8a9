/*
 * Parameters with no fields of their own; toJson returns the base JSON unchanged.
 */
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlainParams extends BaseParams {

    @Override
    public final JSONObject toJson() throws JSONException {
        return super.toJson();
    }
}
