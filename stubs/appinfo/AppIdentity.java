package appinfo;

import android.content.Context;

/**
 * Stand-in for the measurement SDK's app-id lookup, which is not part of this project. The caller
 * stores the value as the app's package name, so that is what it returns.
 */
public final class AppIdentity {
    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
