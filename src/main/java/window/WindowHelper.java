package window;

import android.app.Activity;

/**
 * Window setup of the login screens (LoginActivity, LoginActivity2), called right after
 * super.onCreate; apply() leaves the window as the theme sets it.
 */
public class WindowHelper {
    public final Activity activity;

    public WindowHelper(Activity activity) {
        this.activity = activity;
    }

    public void apply() {
    }
}
