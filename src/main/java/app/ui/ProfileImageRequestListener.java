/*
 * Glide listener for ProfileActivity's profile image: Glide shows successful loads itself, and
 * failures fall back to the default profile drawable.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

import org.elnebex.chat7.ProfileActivity;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class ProfileImageRequestListener implements RequestListener<Drawable> {

    public final ProfileActivity activity;

    public ProfileImageRequestListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Returning false leaves delivery of the loaded drawable to Glide.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        this.activity.profileImage.setImageResource(R.drawable.default_profile);
        // Returning true marks the failure as handled, so Glide does not replace this default with
        // its own error drawable.
        return true;
    }
}
