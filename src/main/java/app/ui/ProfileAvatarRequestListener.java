package app.ui;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

import org.elnebex.chat7.ProfileActivity;

/**
 * Second Glide listener for the profile screen; it also targets profileImage and falls back to the
 * default picture.
 */
public class ProfileAvatarRequestListener implements k3.h_2 {

    public final ProfileActivity activity;

    public ProfileAvatarRequestListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public boolean i(Object resource, Object model, l3.g_2 target, s2.a_2 dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the successful resource itself.
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public boolean l(u2.q_2 exception, Object model, l3.g_2 target, boolean isFirstResource) {
        this.activity.profileImage.setImageResource(R.drawable.default_profile);
        return true;
    }
}
