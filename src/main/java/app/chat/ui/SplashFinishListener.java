/*
 * Click listener that finishes the splash activity it was built with, ignoring which view was
 * clicked.
 */
package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.SplashActivity;

public class SplashFinishListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashFinishListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
