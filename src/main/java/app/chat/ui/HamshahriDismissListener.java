/*
 * Click handler that closes the dialog it was built with; the activity argument is not kept.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.telnemex.mychat.HamshahriActivity;

public class HamshahriDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public HamshahriDismissListener(HamshahriActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
