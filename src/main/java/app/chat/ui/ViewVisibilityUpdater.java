package app.chat.ui;

import android.app.Activity;
import android.view.View;

import strings.StringDecoder;

/**
 * Shows the bottom ad banner of a screen and fills it (AppHelper.setupAdBanner) while the remote
 * config holds the banner image that setupAdBanner loads; otherwise, or if filling it fails, the
 * banner is hidden.
 */
public class ViewVisibilityUpdater implements Runnable {
    public final Activity activity;
    public final int layoutId;

    public ViewVisibilityUpdater(Activity activity, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    @Override
    public void run() {
        View adLayout = activity.findViewById(layoutId);
        if (adLayout == null) return;
        try {
            if (AppHelper.remoteConfig != null && AppHelper.remoteConfig.has(StringDecoder.decode(-11074006497256L))) {
                adLayout.setVisibility(View.VISIBLE);
                AppHelper.setupAdBanner(layoutId, activity);
            } else {
                adLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            adLayout.setVisibility(View.GONE);
        }
    }
}
