package app.chat;

import android.view.View;

import org.json.JSONObject;

public class ChatItemLongClickListener implements View.OnLongClickListener {

    public final ChatListAdapter adapter;
    public final JSONObject item;
    public final int pos;

    public ChatItemLongClickListener(ChatListAdapter adapter, JSONObject item, int pos) {
        this.adapter = adapter;
        this.item = item;
        this.pos = pos;
    }

    @Override
    public boolean onLongClick(View v) {
        // Without a listener the long click goes unconsumed and no context menu opens.
        if (adapter.itemLongClickListener != null) {
            adapter.itemLongClickListener.onItemLongClick(this.pos, v);
            // The position is reported before the menu opens, so the listener can record the selection
            // that the menu actions use.
            v.showContextMenu();
            return true;
        }
        return false;
    }
}
