package app.social;

import com.telnemex.mychat.R;

import imageload.GlideImageLoadListener;
import loaderror.GlideException;
import loadsource.DataSourceKind;
import loadtarget.DataSource;

/**
 * Glide listener for friend-list avatars that falls back to the default profile drawable when
 * loading fails.
 */
public class ChatImageListener implements GlideImageLoadListener {

    public final MyFriendsAdapter.FriendViewHolder target;


    public ChatImageListener(MyFriendsAdapter adapter, MyFriendsAdapter.FriendViewHolder target) {
        this.target = target;
    }


    @Override
    public boolean onResourceReady(Object resource, Object model, DataSource target, DataSourceKind dataSource, boolean isFirstResource) {
        // false lets Glide deliver the loaded image to its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, DataSource target, boolean isFirstResource) {

        this.target.avatarView.setImageResource(R.drawable.default_profile);

        // true marks the failure as handled, so Glide does not apply its own error handling.
        return true;
    }
}
