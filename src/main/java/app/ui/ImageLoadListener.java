/*
 * Glide listener for a SearchNearbyFragment image load. On success it redraws the fragment's
 * overlayView and returns false, so Glide still sets the image on the target. On failure it shows
 * the default profile picture in profileImageView and returns true, so Glide skips its own failure
 * handling on the target.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final SearchNearbyFragment fragment;

    public ImageLoadListener(SearchNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        this.fragment.overlayView.invalidate();
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        this.fragment.profileImageView.setImageResource(R.drawable.default_profile);
        return true;
    }
}
