package app.ui;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

/**
 * On success it redraws overlayView and returns false so the image still reaches its target. On
 * failure it sets default_profile and returns true so that image stays.
 */
public class ImageLoadListener implements k3.h_2 {
    public final PaymentHost fragment;

    public ImageLoadListener(PaymentHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean i(Object resource, Object model, l3.g_2 target, s2.a_2 dataSource, boolean isFirstResource) {
        final Drawable drawable = (Drawable) resource;
        this.fragment.overlayView.invalidate();
        return false;
    }

    @Override
    public boolean l(u2.q_2 e, Object model, l3.g_2 target, boolean isFirstResource) {
        this.fragment.profileImageView.setImageResource(R.drawable.default_profile);
        return true;
    }
}
