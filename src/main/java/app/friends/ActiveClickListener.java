/*
 * Routes a tap on the host profile fragment either to its active dialog or to its set-active task.
 */
package app.friends;

import android.view.View;

import app.chat.ui.AppHelper;

import org.json.JSONException;

public class ActiveClickListener implements View.OnClickListener {
    public final ProfileFragment host;

    public ActiveClickListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            // If reading the "active" value throws JSONException, neither action runs and the
            // stack trace is printed.
            if (AppHelper.remoteConfig.getInt("active") == 1) {
                host.showActiveDialog();
            } else {
                host.new SetActiveTask().execute(new Void[0]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
