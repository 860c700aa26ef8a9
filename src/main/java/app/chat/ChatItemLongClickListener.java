package app.chat;

import android.view.View;

import org.json.JSONObject;

public class ChatItemLongClickListener implements View.OnLongClickListener {

    public final ChatListAdapter adapter;
    public final JSONObject item;

    public ChatItemLongClickListener(ChatListAdapter outer, JSONObject item, int pos) {
        this.adapter = outer;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Without a listener the long click goes unconsumed and no context menu opens.
        if (adapter.itemLongClickListener != null) {
            adapter.itemLongClickListener.onItemLongClick(this.item);
            // The item is reported before the menu opens, so the listener can record the selection
            // that the menu actions use.
            v.showContextMenu();
            return true;
        }
        return false;
    }
}
