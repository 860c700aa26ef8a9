/*
 * Glide listener for ProfileActivity's avatar: a successful load is left to Glide, and a failed
 * load sets the default profile drawable on profileImage.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

import org.elnebex.chat7.ProfileActivity;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class ProfileAvatarRequestListener implements RequestListener<Drawable> {

    public final ProfileActivity activity;

    public ProfileAvatarRequestListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide deliver the drawable to its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        this.activity.profileImage.setImageResource(R.drawable.default_profile);
        // Returning true tells Glide the failure is handled, so it does not apply its own error
        // drawable over this default.
        return true;
    }
}
