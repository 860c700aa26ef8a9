/*
 * On click, reads a URI from a remote configuration object into an intent with a decoded action.
 * It pins the intent to the configured package unless that trimmed value equals a decoded
 * constant. It then starts the intent and finishes the splash activity.
 */
package com.telnemex.mychat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.chat.ui.AppHelper;
import strings.StringDecoder;

public class SplashLinkClickListener implements View.OnClickListener {
    public final SplashActivity.ServerConfigTask task;

    public SplashLinkClickListener(SplashActivity.ServerConfigTask serverConfigTask) {
        this.task = serverConfigTask;
    }

    public void onClick(View view) {
        try {
            String string = AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-26596018305000L)).getString(StringDecoder.decode(-26544478697448L));
            Intent intent = new Intent(StringDecoder.decode(-26492939089896L));
            intent.setData(Uri.parse(string));
            if (!AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-28575998228456L)).getString(StringDecoder.decode(-28524458620904L)).trim().equals(StringDecoder.decode(-28460034111464L))) {
                intent.setPackage(AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-28455739144168L)).getString(StringDecoder.decode(-28404199536616L)));
            }
            this.task.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so a failed lookup or launch still closes the splash activity.
        this.task.activity.finish();
    }
}
