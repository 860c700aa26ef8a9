/*
 * Dismisses the dialog, then starts MainActivity with a boolean extra set to true and finishes
 * OnlineUsersActivity.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import strings.StringDecoder;

import com.telnemex.mychat.MainActivity;
import com.telnemex.mychat.OnlineUsersActivity;

public class OnlineUsersOpenMainListener implements View.OnClickListener {
    public final OnlineUsersActivity activity;
    public final Dialog dialog;

    public OnlineUsersOpenMainListener(OnlineUsersActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent mainActivity = new Intent(this.activity, MainActivity.class);
        mainActivity.putExtra(StringDecoder.decode(-31024129587176L), true);
        this.activity.startActivity(mainActivity);
        // Finishing the activity removes it from the back stack, so pressing back in MainActivity
        // does not return here.
        this.activity.finish();
    }
}
