/*
 * On click, builds an intent with a decoded action and a URI read from a remote configuration
 * object. The intent is pinned to the package named there unless that value, trimmed, equals a
 * decoded constant. It then starts the intent and closes the splash activity.
 */
package com.telnemex.mychat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.chat.ui.AppHelper;
import strings.StringDecoder;

public class SplashActionClickListener implements View.OnClickListener {
    public final SplashActivity.ServerConfigTask task;

    public SplashActionClickListener(SplashActivity.ServerConfigTask serverConfigTask) {
        this.task = serverConfigTask;
    }

    public void onClick(View view) {
        try {
            String string = AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-28339775027176L)).getString(StringDecoder.decode(-28288235419624L));
            Intent intent = new Intent(StringDecoder.decode(-28236695812072L));
            intent.setData(Uri.parse(string));
            // Trimming means a value padded with spaces still compares equal to the constant and
            // leaves the intent without a package.
            if (!AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-28120731695080L)).getString(StringDecoder.decode(-28069192087528L)).trim().equals(StringDecoder.decode(-28004767578088L))) {
                intent.setPackage(AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-28000472610792L)).getString(StringDecoder.decode(-27948933003240L)));
            }
            this.task.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the catch, so the splash activity closes even when the config lookup or
        // startActivity throws.
        this.task.activity.finish();
    }
}
