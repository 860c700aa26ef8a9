package app.friends;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

/**
 * Glide request listener for the profile picture.
 */
public class ProfileImageListener implements k3.h_2 {
    public final ProfileFragment profileFragment;

    public ProfileImageListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public boolean i(Object obj, Object obj2, l3.g_2 dataSource, s2.a_2 dataSource2, boolean isFirstResource) {
        Drawable drawable = (Drawable) obj;
        // Returning false lets Glide set the loaded image itself.
        return false;
    }

    // Falls back to the default picture when loading fails
    @Override
    public boolean l(u2.q_2 exception, Object obj, l3.g_2 dataSource, boolean isFirstResource) {
        // Returning true tells Glide the failure is handled, so its own error image is not applied
        // over this one.
        this.profileFragment.profileImage.setImageResource(R.drawable.default_profile);
        return true;
    }
}
