/*
 * Handles reported-id events: a non-empty id map is wrapped with the tracking flag into a frame
 * and posted to the core registry. The ids are then copied into a name-keyed string map, and the
 * installation id is rewritten from Base64 into uppercase hex.
 */
package analytics;

import android.util.Base64;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class InstallIdHandler implements Callback {
    @Override
    public final void onEvent(Object event) {
        ReportedIdsEvent receivedEvent = (ReportedIdsEvent) event;
        final boolean trackingEnabled = receivedEvent.trackingEnabled;

        Map<ReportedId, String> map = receivedEvent.ids;
        // Null or empty maps post nothing.
        if (map != null && map.size() != 0) {
            ReportedIdParams reportedIdParams = new ReportedIdParams(map, trackingEnabled);
            ReportedIdFrame reportedIdFrame = new ReportedIdFrame(reportedIdParams, 2);
            CoreRegistry.getInstance().post(reportedIdFrame);
        }

        map = receivedEvent.ids;
        Map<String, String> params = new HashMap<>();
        if (map != null) {
            for (Map.Entry<ReportedId, String> e : map.entrySet()) {
                // Convert android installation id to readable string of hex value
                if (e.getKey().equals(ReportedId.AndroidInstallationId)) {
                    // Each decoded byte becomes two hex digits.
                    byte[] bytes = Base64.decode(e.getValue(), Base64.NO_WRAP);

                    char[] digits = new char[16];

                    System.arraycopy(new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'}, 0, digits, 0, digits.length);

                    // Each byte gives two hex digits, so the builder is sized to twice the byte
                    // count.
                    StringBuilder sb = new StringBuilder(2 * bytes.length);
                    for (byte b : bytes) {
                        // Masking with 0xf0 before shifting keeps negative bytes in range 0..15;
                        // for example, byte 0x3A yields '3' then 'a', which is "3A" after the
                        // uppercase step.
                        sb.append(digits[(b & 0xf0) >> 4]);
                        sb.append(digits[b & 0x0f]);
                    }

                    String androidInstallationId = sb.toString();

                    // Uppercasing uses the default locale.
                    char[] upperCase = androidInstallationId.toUpperCase(Locale.getDefault()).toCharArray();
                    androidInstallationId = String.valueOf(upperCase);
                    params.put(e.getKey().name(), androidInstallationId);
                } else {
                    params.put(e.getKey().name(), e.getValue());
                }
            }
        }
    }
}
