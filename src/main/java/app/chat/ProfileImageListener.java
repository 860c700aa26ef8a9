package app.chat;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

import k3.h_2;

import l3.g_2;

import u2.q_2;

/**
 * Loads the profile image for a chat row, falling back to the default picture when loading fails.
 */
public class ProfileImageListener implements h_2 {

    public final ChatListAdapter.ChatListViewHolder holder;

    public ProfileImageListener(ChatListAdapter outer, ChatListAdapter.ChatListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean i(Object resource, Object model, g_2 target, s2.a_2 dataSource, boolean isFirstResource) {
        Drawable resd = (Drawable) resource;
        // Returning false lets the normal load go on and put the image into the target.
        return false;
    }

    @Override
    public boolean l(q_2 e, Object model, g_2 target, boolean isFirstResource) {
        // Returning true after this marks the failure as handled, so the default profile picture
        // is what the row shows.
        holder.imageView.setImageResource(R.drawable.default_profile);
        return true;
    }
}
