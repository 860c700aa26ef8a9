package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.canhub.cropper.CropImageView;
import com.telnemex.mychat.EditProfileActivity;

public class CropImageClickListener implements View.OnClickListener {
    public final EditProfileActivity activity;
    public final Dialog dialog;

    public CropImageClickListener(EditProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        q3.q_2 cropImageRequest;
        {
            q3.t_2 options = new q3.t_2();
            cropImageRequest = new q3.q_2(null, options);
            options.o = CropImageView.d_2.ON;
            // Values 1 and 1 for z and A, set together.
            options.z = 1;
            options.A = 1;
            options.y = true;
            options.d0 = false;
            options.y = true;
        }

        // The result comes back through the activity's registered launcher.
        activity.cropImageLauncher.a(cropImageRequest, null);
    }
}
