/*
 * On click, runs a new ServerConfigTask bound to this splash activity through execute with no
 * arguments, then dismisses the activity's dialog.
 */
package com.telnemex.mychat;

import android.view.View;

public class SplashStartClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashStartClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void onClick(View view) {
        this.activity.new ServerConfigTask().execute(new Void[0]);
        this.activity.dialog.dismiss();
    }
}
