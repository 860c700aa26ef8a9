/*
 * Dialog button listener whose only action is dismissing the dialog; the constructor argument is
 * ignored.
 */
package app.ui;

import android.content.DialogInterface;

import org.elnebex.chat7.ProfileActivity;

public class ProfileDismissListener implements DialogInterface.OnClickListener {
    public ProfileDismissListener(ProfileActivity profileActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
