package app.social;

import android.view.View;

import com.telnemex.mychat.ChatListActivity;

import org.json.JSONObject;

/**
 * On long-press, records the row's object on the chat list activity and opens the view's context
 * menu.
 */
public class ChatItemLongClickListener implements View.OnLongClickListener {
    public final JSONObject message;
    public final MyFriendsAdapter owner;

    public ChatItemLongClickListener(MyFriendsAdapter owner, JSONObject message, int position) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View view) {
        MyFriendsAdapter.FriendActionListener listener = owner.longClickListener;
        if (listener != null) {
            // The listener must be the activity's FriendActionCallback; any other implementation
            // makes the cast throw.
            ((ChatListActivity.FriendActionCallback) listener).activity.currentObject = message;
            view.showContextMenu();
            return true;
        }
        // Returning false when no listener is set leaves the long-press unconsumed.
        return false;
    }
}
