/*
 * Dialog button listener that calls loadAndNavigate on the activity again. The button index is not
 * checked, so any button it is set on retries.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.telnemex.mychat.SplashActivity;

public class SplashRetryDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashRetryDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadAndNavigate();
    }
}
