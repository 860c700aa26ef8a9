/*
 * Asks the user to confirm logging out. A tap builds a full-screen, untitled dialog from the
 * exit-account layout; its cancel button dismisses the dialog, and its logout button hands off to
 * the host's confirm-logout listener.
 */
package app.friends;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.telnemex.mychat.R;

public class LogoutClickListener implements View.OnClickListener {
    public final ProfileFragment host;

    public LogoutClickListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(host.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_account);
        // The dialog fills the window and the layout draws its own panel.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The back button also closes the dialog.
        dialog.setCancelable(true);
        // Both buttons come from dialog_exit_account; if the layout lacks either id, the cast or
        // setOnClickListener call throws.
        Button btnLogout = (Button) dialog.findViewById(R.id.btnLogout);
        ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new DismissClickListener(host, dialog));
        btnLogout.setOnClickListener(new ConfirmLogoutClickListener(host));
        dialog.show();
    }
}
