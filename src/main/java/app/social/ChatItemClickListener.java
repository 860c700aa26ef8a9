package app.social;

import android.view.View;

import org.json.JSONObject;

/**
 * Forwards a row click to the adapter's click listener, if one is set, with the chat object and
 * position captured when the row was bound.
 */
public class ChatItemClickListener implements View.OnClickListener {
    public final JSONObject chat;
    public final int position;
    public final MyFriendsAdapter owner;

    public ChatItemClickListener(MyFriendsAdapter owner, JSONObject chat, int position) {
        this.owner = owner;
        this.chat = chat;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MyFriendsAdapter.OnFriendClickListener listener = owner.clickListener;
        if (listener != null) {
            listener.onItemClick(view, chat, position);
        }
    }
}
