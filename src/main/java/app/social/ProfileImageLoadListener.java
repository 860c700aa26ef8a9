/*
 * Glide listener for found-user avatars that puts the bundled default image into the row's avatar
 * view when a load fails.
 */
package app.social;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telnemex.mychat.R;

public class ProfileImageLoadListener implements RequestListener<Drawable> {
    public final FoundUsersAdapter.FoundUserViewHolder holder;

    public ProfileImageLoadListener(FoundUsersAdapter  foundUsersAdapter, FoundUsersAdapter.FoundUserViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    // fall back to the default avatar when the image cannot be loaded
    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        // Returning true tells Glide the failure has been handled, so Glide does not apply its own
        // error handling to the target.
        this.holder.avatarView.setImageResource(R.drawable.default_profile);
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the loaded drawable on the target as usual.
        return false;
    }
}
