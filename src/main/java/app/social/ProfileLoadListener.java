package app.social;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

import k3.h_2;

import l3.g_2;

import s2.a_2;

import u2.q_2;

/**
 * Glide request listener for avatar loads; it only acts on failure.
 */
public class ProfileLoadListener implements h_2 {
    public final VipUserAdapter.UserHolder holder;
    public ProfileLoadListener(VipUserAdapter vipUserAdapter,VipUserAdapter.UserHolder userHolder) {
        holder = userHolder;
    }

    @Override
    public boolean i(Object result, Object model, g_2 target, a_2 dataSource, boolean isFirstResource) {
        Drawable resource=(Drawable)result;

        // Returning false lets Glide set the loaded image itself.
        return false;
    }

    @Override
    public boolean l(q_2 e, Object model, g_2 target, boolean isFirstResource) {
        // On failure, shows the default image and returns true, so Glide does not apply its own
        // error handling.
        holder.avatar.setImageResource(R.drawable.default_profile);
        return true;
    }
}
