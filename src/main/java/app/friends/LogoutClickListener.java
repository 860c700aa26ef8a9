package app.friends;

import android.app.Dialog;
import android.view.View;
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
        // Feature 1 removes the dialog title bar.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_exit_account);
        // -1 is MATCH_PARENT, so the dialog fills the window and the layout draws its own panel.
        dialog.getWindow().setLayout(-1, -1);
        dialog.getWindow().setBackgroundDrawableResource(17170445);
        dialog.setCancelable(true);
        Button btnLogout = (Button) dialog.findViewById(R.id.btnLogout);
        ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new DismissClickListener(host, dialog));
        btnLogout.setOnClickListener(new LogoutClickListener2(host));
        dialog.show();
    }
}
