package com.telnemex.mychat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.AppHelper;
import app.chat.ui.BaseActivity;
import app.social.BlockListAdapter;
import strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the blocked chats (the stored chat of every id in the saved blocked list). A tap on a row
 * records the row's chat in selectedUser and opens the unblock dialog (UnblockClickListener), whose
 * confirm button (BlockListUnblockListener) calls refreshBlockList.
 */
public class BlockListActivity extends BaseActivity {

    public BlockListAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout notFoundView;
    public JSONArray blockedChats = new JSONArray();
    /**
     * The chat of the tapped row; set before the unblock dialog opens, read by its confirm button.
     */
    public JSONObject selectedUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate, as on the other screens.
        AppHelper.applyLocaleToActivity(this, 2);
        super.onCreate(savedInstanceState);
        AppHelper.blockListActivity = this;
        // Same screen shape as the chat list: toolbar, empty view and list.
        setContentView(R.layout.activity_chat_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppHelper.getLocalizedString(R.string.label_blocked_users));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        notFoundView = (LinearLayout) findViewById(R.id.not_found);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new BlockListAdapter(this, blockedChats);
        adapter.listener = new ItemCallback();
        recyclerView.setAdapter(adapter);

        refreshBlockList();
    }

    /**
     * Rebuilds the list from storage: the blocked ids (the list BlockListUnblockListener edits) and,
     * for each, its stored chat (the records ChatListActivity.loadChats reads).
     */
    public void refreshBlockList() {
        blockedChats = new JSONArray();
        try {
            JSONArray blocked = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-41727188088808L), StringDecoder.decode(-41697123317736L)));
            for (int i = 0; i < blocked.length(); i++) {
                blockedChats.put(new JSONObject(AppHelper.getEncodedString(StringDecoder.decode(-57347984144360L) + blocked.getString(i), StringDecoder.decode(-57322214340584L))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter keeps its own reference, so it is pointed at the new array.
        adapter.users = blockedChats;
        adapter.notifyDataSetChanged();
        notFoundView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter's callback; UnblockClickListener reaches this activity through it.
     */
    public class ItemCallback implements BlockListAdapter.Callback {
        public final BlockListActivity activity = BlockListActivity.this;
    }
}
