/*
 * Dismisses the dialog, then starts MainActivity with a boolean extra set to true and finishes
 * CustomSearchActivity.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import strings.StringDecoder;

import com.telnemex.mychat.CustomSearchActivity;
import com.telnemex.mychat.MainActivity;

public class SearchDialogOpenMainListener implements View.OnClickListener {
    public final CustomSearchActivity activity;
    public final Dialog dialog;

    public SearchDialogOpenMainListener(CustomSearchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent mainActivity = new Intent(this.activity, MainActivity.class);
        mainActivity.putExtra(StringDecoder.decode(-58387366229992L), true);
        this.activity.startActivity(mainActivity);
        // Finishing the activity removes it from the back stack, so pressing back in MainActivity
        // does not return here.
        this.activity.finish();
    }
}
