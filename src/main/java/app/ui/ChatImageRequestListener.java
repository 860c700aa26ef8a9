/*
 * Glide listener for ChatActivity2's profile image: a successful load is left to Glide, and a
 * failed load shows the default profile drawable instead.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

import org.elnebex.chat7.ChatActivity2;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class ChatImageRequestListener implements RequestListener<Drawable> {

    public final ChatActivity2 activity;

    public ChatImageRequestListener(ChatActivity2 chatActivity2) {
        this.activity = chatActivity2;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the loaded drawable into the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        this.activity.profileImage.setImageResource(R.drawable.default_profile);
        // Returning true tells Glide the failure is handled, so its own error drawable does not
        // replace the default set here.
        return true;
    }
}
