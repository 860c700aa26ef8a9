/*
 * Glide listener for one VIP user's avatar request: a successful load is left to Glide, while a
 * failed load puts the bundled default profile image into the holder's avatar.
 */
package app.social;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public class ProfileLoadListener implements RequestListener<Drawable> {
    public final VipUserAdapter.UserHolder holder;
    public ProfileLoadListener(VipUserAdapter vipUserAdapter,VipUserAdapter.UserHolder userHolder) {
        holder = userHolder;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the loaded drawable into the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.avatar.setImageResource(R.drawable.default_profile);
        return true;
    }
}
