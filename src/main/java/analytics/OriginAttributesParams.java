/*
 * Extends the BaseParams JSON with an origin attribute's name and its parameters;
 * AttributeSerializer turns the parameter map into a nested JSON object. Both keys are put on
 * every call, and a null value makes JSONObject.put remove that key instead of storing it.
 */
package analytics;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OriginAttributesParams extends BaseParams {

    public final String attributeName;
    public final Map<String, String> attributeParams;

    public OriginAttributesParams(String attributeName, Map<String, String> parameters) {
        this.attributeName = attributeName;
        this.attributeParams = parameters;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        JSONObject apiParams = AttributeSerializer.serialize(attributeParams);
        jsonObject.put("fl.origin.attribute.name", this.attributeName);
        jsonObject.put("fl.origin.attribute.parameters", apiParams);
        return jsonObject;
    }
}
