/*
 * Glide listener for the profile picture. Returning false on success lets Glide put the drawable
 * into the target as usual. Returning true on failure tells Glide the failure is handled, so the
 * fragment's own setImageResource call stands.
 */
package app.friends;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.telnemex.mychat.R;

public class ProfileImageListener implements RequestListener<Drawable> {
    public final ProfileFragment profileFragment;

    public ProfileImageListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    // Falls back to the default picture when loading fails
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        this.profileFragment.profileImage.setImageResource(R.drawable.default_profile);
        return true;
    }
}
