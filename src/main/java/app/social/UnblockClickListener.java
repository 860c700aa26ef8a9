/*
 * Opens the unblock dialog for the user bound to a block-list row. It does nothing unless the
 * adapter's listener is set; otherwise it reaches the BlockListActivity through that callback,
 * records the user, and shows a full-screen, title-less, cancelable dialog whose two buttons get
 * dismiss and unblock listeners.
 */
package app.social;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import app.chat.ui.BlockListDismissListener;
import app.chat.ui.BlockListUnblockListener;

import com.telnemex.mychat.BlockListActivity;
import com.telnemex.mychat.R;

import org.json.JSONObject;

public class UnblockClickListener implements View.OnClickListener {
    public final JSONObject user;
    public final BlockListAdapter owner;

    public UnblockClickListener(BlockListAdapter owner, JSONObject user, int position) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        BlockListAdapter.Callback callback = owner.listener;
        if (callback != null) {
            BlockListActivity activity = ((BlockListActivity.ItemCallback) callback).activity;
            // The dialog's listeners receive only the activity and the dialog, so the chosen user
            // travels through activity.selectedUser and is set before the dialog shows.
            activity.selectedUser = user;
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_unblock);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
            // The unblock action is bound to the view with id btnLogout.
            Button unblockButton = (Button) dialog.findViewById(R.id.btnLogout);
            ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new BlockListDismissListener(activity, dialog));
            unblockButton.setOnClickListener(new BlockListUnblockListener(activity, dialog));
            dialog.show();
        }

    }
}
