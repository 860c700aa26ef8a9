/*
 * Lazily built singleton holding the agent string.
 */
package analytics;

import java.util.Locale;

public final class SdkInfo {
    public static SdkInfo instance;
    public String agentString;

    public SdkInfo() {
        // The string is formatted once, from a fixed pattern and fixed integers with empty
        // suffixes. It uses the default locale, so the digits follow that locale's formatting.
        agentString = String.format(Locale.getDefault(), "Flurry_Android_%d_%d.%d.%d%s%s", Integer.valueOf(334), Integer.valueOf(13),
                Integer.valueOf(3), Integer.valueOf(0), "", "");
    }

    public static synchronized SdkInfo getInstance() {
        if (instance == null) {
            instance = new SdkInfo();
        }
        return instance;
    }
}
