/*
 * Click listener that finishes SplashActivity when tapped, closing that screen without starting
 * another.
 */
package app.ui;

import android.view.View;

import org.elnebex.chat7.SplashActivity;

public class SplashCloseListener implements View.OnClickListener {

    public final SplashActivity activity;

    public SplashCloseListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
