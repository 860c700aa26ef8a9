/*
 * Dialog button listener that shows a long toast with decoded text on ProfileActivity. It does not
 * dismiss the dialog or change any state itself.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import org.elnebex.chat7.ProfileActivity;

import strings.StringDecoder;

public class ProfileToastListener implements DialogInterface.OnClickListener {

    public final ProfileActivity activity;

    public ProfileToastListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.activity, StringDecoder.decode(-89117857232872L), Toast.LENGTH_LONG).show();
    }
}
