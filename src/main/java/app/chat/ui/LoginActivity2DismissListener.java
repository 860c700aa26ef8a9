/*
 * Click listener that dismisses only the dialog it was given; the login activity argument is taken
 * but not kept.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.telnemex.mychat.LoginActivity2;

public class LoginActivity2DismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public LoginActivity2DismissListener(LoginActivity2 activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
