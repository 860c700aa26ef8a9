/*
 * Forwards a click on a chat row to the adapter's click callback with the row position captured at
 * bind time; if the adapter has no callback set, the click does nothing.
 */
package app.chat;

import android.view.View;

import org.json.JSONObject;

/**
 * Captures the row's item and position when bound.
 */
public class ChatItemClickListener implements View.OnClickListener {

    public final ChatListAdapter adapter;
    public final JSONObject item;
    public final int pos;

    public ChatItemClickListener(ChatListAdapter adapter, JSONObject item, int pos) {
        this.adapter = adapter;
        this.item = item;
        this.pos = pos;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(this.pos, view);
        }
    }
}
