/*
 * Glide listener for chat-list profile images. A successful load is left for Glide to display,
 * while a failed load resets the holder's image view to the default profile drawable and reports
 * the failure as handled.
 */
package app.chat;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;

public class ProfileImageListener implements RequestListener<Drawable> {

    public final ChatListAdapter.ChatListViewHolder holder;

    /**
     * Only the holder is kept; the adapter argument is not stored.
     */
    public ProfileImageListener(ChatListAdapter adapter, ChatListAdapter.ChatListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.imageView.setImageResource(R.drawable.default_profile);
        return true;
    }
}
