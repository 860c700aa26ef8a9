package display;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the bottom ad banner (app.chat.ui.AppHelper.setupAdBanner): the full screen width, and
 * a height that grows with the screen as a standard banner's does (32 dp up to 400 dp of screen
 * height, 50 dp up to 720 dp, 90 dp above).
 */
public class ScreenMetrics {
    public static final ScreenMetrics DEFAULT = new ScreenMetrics();

    public int getWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float screenHeightDp = metrics.heightPixels / metrics.density;
        int bannerHeightDp = screenHeightDp <= 400 ? 32 : screenHeightDp <= 720 ? 50 : 90;
        return Math.round(bannerHeightDp * metrics.density);
    }
}
