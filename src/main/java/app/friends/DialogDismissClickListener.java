/*
 * Closes the dialog it was built with when its view is clicked, and does nothing else; the
 * fragment passed to the constructor is not kept.
 */
package app.friends;

import android.app.Dialog;
import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissClickListener(NewChatFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

    }
}
