/*
 * Adds a time-zone value to the base JSON parameters when one is present.
 */
package analytics;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimeZoneParams extends BaseParams {
  public final String timezone;

  public TimeZoneParams(String timezone) {
    // Null is normalized to an empty string, which toJson then leaves out.
    this.timezone = timezone == null ? "" : timezone;
  }

  @Override
  public final JSONObject toJson() throws JSONException {
    JSONObject json = super.toJson();
    if (!TextUtils.isEmpty(this.timezone)) {
      json.put("fl.timezone.value", this.timezone);
    }
    return json;
  }
}
