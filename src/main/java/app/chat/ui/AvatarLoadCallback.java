package app.chat.ui;

import com.telnemex.mychat.ChatActivity;
import com.telnemex.mychat.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image load listener of ChatActivity's header picture: shows the default profile picture when
 * loading fails.
 */
public class AvatarLoadCallback implements RequestListener {
    public final ChatActivity activity;

    public AvatarLoadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Returning false leaves a successful load to the default handling.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning true marks the failure as handled.
        activity.profileImage.setImageResource(R.drawable.default_profile);
        return true;
    }
}
