/*
 * Dialog button listener that only shows the localized "user blocked" toast on ProfileActivity. It
 * writes no preferences and does not dismiss the dialog itself.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telnemex.mychat.R;

import org.elnebex.chat7.ProfileActivity;

public class ProfileBlockToastListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;

    public ProfileBlockToastListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_user_blocked), Toast.LENGTH_LONG).show();
    }
}
