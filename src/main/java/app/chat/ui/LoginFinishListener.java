/*
 * Click handler that closes LoginActivity.
 */
package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.LoginActivity;

public class LoginFinishListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginFinishListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
