/*
 * Glide request listener for ProfileActivity's profile image that shows a bundled default picture
 * when loading fails.
 */
package app.chat.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.telnemex.mychat.ProfileActivity;
import com.telnemex.mychat.R;

public class ProfileImageLoadListener implements RequestListener<Drawable> {

    public final ProfileActivity activity;

    public ProfileImageLoadListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.profileImage.setImageResource(R.drawable.default_profile);
        // Returning true marks the failure as handled, so Glide does not apply its own error
        // handling to the target.
        return true;
    }

    @Override
    public boolean onResourceReady( Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the loaded drawable on the target as usual.
        return false;
    }
}
