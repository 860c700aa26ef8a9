/*
 * Closes the dialog, then starts the image cropper through EditProfileActivity's launcher with
 * square cropping, guidelines shown and rotation turned off.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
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
        CropImageContractOptions cropImageRequest;
        {
            CropImageOptions options = new CropImageOptions();
            // No source uri: the cropper first lets the user pick the image.
            cropImageRequest = new CropImageContractOptions(null, options);
            // Guidelines are drawn over the crop area.
            options.guidelines = CropImageView.Guidelines.ON;
            // A 1:1 aspect ratio, set together (as setAspectRatio(1, 1) does, fixing the ratio).
            options.aspectRatioX = 1;
            options.aspectRatioY = 1;
            options.fixAspectRatio = true;
            // Rotation controls are disabled.
            options.allowRotation = false;
            options.fixAspectRatio = true;
        }

        // The second argument to launch is the activity options; null gives the default launch.
        activity.cropImageLauncher.launch(cropImageRequest, null);
    }
}
