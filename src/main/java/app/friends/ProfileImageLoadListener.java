/*
 * Glide callback for the home profile picture. On a failed load it sets the default drawable
 * itself and returns true, which tells Glide the failure is handled. On success it returns false,
 * so Glide sets the loaded image as usual.
 */
package app.friends;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telnemex.mychat.R;

public class ProfileImageLoadListener implements RequestListener<Drawable> {

    public final HomeFragment fragment;

    public ProfileImageLoadListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {

        // The fragment's profileImage must already be bound by onCreateView, which is where this
        // listener is created.
        fragment.profileImage.setImageResource(R.drawable.default_profile);

        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
