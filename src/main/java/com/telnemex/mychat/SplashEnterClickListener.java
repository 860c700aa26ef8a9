/*
 * Opens MainActivity from the splash activity on click, then finishes the splash so it is removed
 * from the back stack.
 */
package com.telnemex.mychat;

import android.content.Intent;
import android.view.View;

public class SplashEnterClickListener implements View.OnClickListener {
    public final SplashActivity.ServerConfigTask task;

    public SplashEnterClickListener(SplashActivity.ServerConfigTask serverConfigTask) {
        this.task = serverConfigTask;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.task.activity, MainActivity.class);
        this.task.activity.startActivity(intent);
        this.task.activity.finish();
    }
}
