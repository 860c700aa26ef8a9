package app.social;

import android.view.View;

import org.json.JSONObject;

/**
 * Forwards a row click to the adapter's click listener, if one is set, with the message object and
 * position captured when the row was bound.
 */
public class ChatItemClickListener implements View.OnClickListener {
    public final JSONObject message;
    public final int position;
    public final MyFriendsAdapter owner;

    public ChatItemClickListener(MyFriendsAdapter owner, JSONObject message, int position) {
        this.owner = owner;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MyFriendsAdapter.OnFriendClickListener listener = owner.clickListener;
        if (listener != null) {
            listener.onItemClick(view, message, position);
        }
    }
}
