/*
 * Adds notification fields to the JSON built by BaseParams. The key is added only when it is
 * non-empty, and the enabled flag is always added, so readers can rely on fl.notification.enabled
 * but must allow fl.notification.key to be absent.
 */
package analytics;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationParams extends BaseParams {
    public final String notificationKey;
    public final boolean notificationEnabled;

    public NotificationParams(String notificationKey, boolean notificationEnabled) {
        this.notificationKey = notificationKey;
        this.notificationEnabled = notificationEnabled;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        if (!TextUtils.isEmpty(this.notificationKey)) {
            jsonObject.put("fl.notification.key", this.notificationKey);
        }
        jsonObject.put("fl.notification.enabled", this.notificationEnabled);
        return jsonObject;
    }
}
