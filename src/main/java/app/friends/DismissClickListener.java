/*
 * Dismisses the dialog handed to the constructor each time the view this listener is set on is
 * clicked.
 */
package app.friends;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(ProfileFragment profileFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
