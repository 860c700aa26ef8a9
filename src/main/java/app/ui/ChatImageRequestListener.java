package app.ui;

import android.graphics.drawable.Drawable;

import com.telnemex.mychat.R;

import org.elnebex.chat7.ChatActivity2;

/**
 * Glide listener for the chat header picture; on failure it puts the default profile picture in
 * place.
 */
public class ChatImageRequestListener implements k3.h_2 {

    public final ChatActivity2 activity;

    public ChatImageRequestListener(ChatActivity2 chatActivity2) {
        this.activity = chatActivity2;
    }

    @Override
    public boolean i(Object resource, Object model, l3.g_2 target, s2.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public boolean l(u2.q_2 exception, Object model, l3.g_2 target, boolean isFirstResource) {
        this.activity.profileImage.setImageResource(R.drawable.default_profile);
        return true;
    }
}
