package app.ui;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

import org.elnebex.chat7.ProfileActivity;

/**
 * Glide listener for the profile screen picture; on failure it falls back to default_profile.
 */
public class ProfileImageRequestListener implements k3.h_2 {

    public final ProfileActivity activity;

    public ProfileImageRequestListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public boolean i(Object resource, Object model, l3.g_2 target, s2.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public boolean l(u2.q_2 exception, Object model, l3.g_2 target, boolean isFirstResource) {
        // Returning true after setting the fallback keeps Glide from overwriting it.
        this.activity.profileImage.setImageResource(R.drawable.default_profile);
        return true;
    }
}
