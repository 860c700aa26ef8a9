/*
 * Click listener that finishes the activity it was built with on any click, without checking the
 * view.
 */
package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.LoginActivity2;

public class LoginActivity2FinishListener implements View.OnClickListener {
    public final LoginActivity2 activity;

    public LoginActivity2FinishListener(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
