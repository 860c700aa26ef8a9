/*
 * Dismisses the dialog, then opens MainActivity with a boolean extra set to true and finishes
 * HamshahriActivity.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import strings.StringDecoder;

import com.telnemex.mychat.HamshahriActivity;
import com.telnemex.mychat.MainActivity;

public class HamshahriOpenMainListener implements View.OnClickListener {
    public final HamshahriActivity activity;
    public final Dialog dialog;

    public HamshahriOpenMainListener(HamshahriActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent mainActivity = new Intent(this.activity, MainActivity.class);
        mainActivity.putExtra(StringDecoder.decode(-66474789648360L), true);
        this.activity.startActivity(mainActivity);
        // Finishing the activity removes it from the back stack, so pressing back in MainActivity
        // does not return here.
        this.activity.finish();
    }
}
