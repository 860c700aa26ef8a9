package app.chat.ui;

import com.telnemex.mychat.ChatActivity2;
import com.telnemex.mychat.R;

/**
 * Image load listener that shows the default profile picture when loading fails.
 */
public class ChatActivity2ImageLoadListener implements k3.h_2 {
    public final ChatActivity2 activity;

    public ChatActivity2ImageLoadListener(ChatActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean i(Object resource, Object model, l3.g_2 target, s2.a_2 dataSource, boolean isFirstResource) {
        // Returning false leaves a successful load to the default handling.
        return false;
    }

    @Override
    public boolean l(u2.q_2 e, Object model, l3.g_2 target, boolean isFirstResource) {
        // Returning true after this marks the failure as handled.
        activity.profileImage.setImageResource(R.drawable.default_profile);
        return true;
    }
}
