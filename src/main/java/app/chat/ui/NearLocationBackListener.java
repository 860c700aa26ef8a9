package app.chat.ui;

import android.content.DialogInterface;

import com.telnemex.mychat.NearLocationActivity;

/**
 * Dialog button handler that runs NearLocationActivity's back handling for any button.
 */
public class NearLocationBackListener implements DialogInterface.OnClickListener {

    public final NearLocationActivity activity;

    public NearLocationBackListener(NearLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button behaves the same.
        activity.onBackPressed();
    }
}
