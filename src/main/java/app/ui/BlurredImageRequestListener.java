/*
 * Glide listener for the search results fragment: a loaded image triggers a redraw of the blur
 * overlay, and a failed load puts the default profile drawable into the fragment's current image
 * slot.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class BlurredImageRequestListener implements RequestListener<Drawable> {
    public final SearchResultsFragment fragment;

    public BlurredImageRequestListener(SearchResultsFragment searchResultsFragment) {
        this.fragment = searchResultsFragment;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The blur overlay draws from the views behind it, so it must be invalidated to pick up
        // the newly shown image.
        this.fragment.blurringView.invalidate();
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        this.fragment.currentImage.setImageResource(R.drawable.default_profile);
        // Returning true marks the failure as handled, so Glide does not put its own error
        // drawable over this one.
        return true;
    }
}
