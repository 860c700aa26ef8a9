/*
 * Click handler that closes the dialog it was built with; only the dialog is kept, not the
 * activity.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.telnemex.mychat.BlockListActivity;

public class BlockListDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public BlockListDismissListener(BlockListActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
