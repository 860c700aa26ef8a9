/*
 * On long press, hands the bound chat object to the activity behind the adapter's
 * longClickListener, then opens the row's context menu.
 */
package app.social;

import android.view.View;

import com.telnemex.mychat.ChatListActivity;

import org.json.JSONObject;

public class ChatItemLongClickListener implements View.OnLongClickListener {
    public final JSONObject chat;
    public final MyFriendsAdapter owner;

    public ChatItemLongClickListener(MyFriendsAdapter owner, JSONObject chat, int position) {
        this.owner = owner;
        this.chat = chat;
    }

    @Override
    public boolean onLongClick(View view) {
        MyFriendsAdapter.FriendActionListener listener = owner.longClickListener;
        // Without a listener it returns false, leaving the long press unconsumed.
        if (listener != null) {
            ((ChatListActivity.FriendActionCallback) listener).activity.currentObject = chat;
            view.showContextMenu();
            return true;
        }
        return false;
    }
}
