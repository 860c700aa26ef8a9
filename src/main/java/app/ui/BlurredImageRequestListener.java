package app.ui;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

/**
 * Glide request listener for search-result avatars: it redraws the blur on success and falls back
 * to a default picture on failure.
 */
public class BlurredImageRequestListener implements k3.h_2 {
    public final SearchResultsFragment fragment;

    public BlurredImageRequestListener(SearchResultsFragment searchResultsFragment) {
        this.fragment = searchResultsFragment;
    }

    @Override
    public boolean i(Object resource, Object model, l3.g_2 target, s2.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        this.fragment.blurringView.invalidate();
        return false;
    }

    @Override
    public boolean l(u2.q_2 exception, Object model, l3.g_2 target, boolean isFirstResource) {
        this.fragment.currentImage.setImageResource(R.drawable.default_profile);
        return true;
    }
}
