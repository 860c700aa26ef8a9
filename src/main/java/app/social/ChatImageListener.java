/*
 * Glide listener for a friend row's avatar: a successful load returns false so Glide shows the
 * image as usual, while a failure puts the default profile drawable into avatarView and returns
 * true, which stops Glide from handling the failure itself.
 */
package app.social;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public class ChatImageListener implements RequestListener<Drawable> {

    public final MyFriendsAdapter.FriendViewHolder target;


    public ChatImageListener(MyFriendsAdapter adapter, MyFriendsAdapter.FriendViewHolder target) {
        this.target = target;
    }


    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {

        this.target.avatarView.setImageResource(R.drawable.default_profile);

        return true;
    }
}
