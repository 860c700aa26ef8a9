package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.telnemex.mychat.LoginActivity2;

/**
 * Click handler that only closes the dialog it was built with; the activity argument is not kept.
 */
public class LoginDismissListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public LoginDismissListener2(LoginActivity2 activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
