package registry;

import android.app.Activity;

/**
 * Screens registered by slot number when their locale is applied (app.chat.ui.AppHelper
 * applyLocaleToActivity, app.ui.AppHelper); slots 1 to 14 are used.
 */
public class ActivityRegistry {
    public static Activity[] activities = new Activity[15];
}
