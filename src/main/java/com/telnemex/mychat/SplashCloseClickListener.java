/*
 * Closes the server config task's splash activity on click and does nothing else.
 */
package com.telnemex.mychat;

import android.view.View;

public class SplashCloseClickListener implements View.OnClickListener {
    public final SplashActivity.ServerConfigTask task;

    public SplashCloseClickListener(SplashActivity.ServerConfigTask serverConfigTask) {
        this.task = serverConfigTask;
    }

    public void onClick(View view) {
        this.task.activity.finish();
    }
}
