/*
 * Shows the user's stored chats as a list, newest first, and offers block, clear-history and
 * remove-friend actions through a context menu. onCreate sets up the toolbar, the RecyclerView and
 * a MyFriendsAdapter. onResume calls loadChats, which rebuilds chatList from AppHelper's encoded
 * storage and hands it to the adapter. Tapping a row stores its JSON in AppHelper.cachedJson and
 * then opens ChatActivity. Each context action opens a confirm dialog whose button listeners
 * receive this activity. Back and the toolbar home button both return to MainActivity.
 */
package com.telnemex.mychat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.AppHelper;
import app.chat.ui.ChatListBlockUserListener;
import app.ui.ChatListCancelListener;
import app.ui.ChatListNegativeListener;
import app.ui.ChatListDismissListener;
import app.chat.ui.ClearChatHistoryListener;
import app.chat.ui.ChatListRemoveFriendListener;
import app.social.MyFriendsAdapter;
import androidx.appcompat.app.ActionBar;
import app.chat.ui.BaseActivity;
import typeface.CustomTypefaceSpan;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatListActivity extends BaseActivity {

    /**
     * Built in onCreate around the first chatList array; loadChats later swaps in new data through
     * its friends field.
     */
    public MyFriendsAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout notFoundView;
    /**
     * loadChats replaces this with a fresh array on each call, so the adapter's own reference has
     * to be reassigned there too.
     */
    public JSONArray chatList = new JSONArray();
    public ActionBar actionBar;
    /**
     * Holds the most recent confirm dialog; every context action overwrites it with a new one.
     */
    public AlertDialog dialog;
    public JSONObject currentObject;

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // All three cases follow the same steps, and only the listeners and the message text
        // differ. The custom view is set after create() but before show(). The message TextView
        // and the buttons are looked up only after show(), because AlertDialog builds its views
        // during show() and getButton returns null before that.
        switch (item.getItemId()) {
            case R.id.action_block_user:
                // The positive and negative listeners each get this activity, so they can act on
                // it once a button is pressed.
                dialog = new AlertDialog.Builder(this)
                        .setPositiveButton(AppHelper.getLocalizedString(R.string.bt_ok), new ChatListBlockUserListener(this))
                        .setNegativeButton(AppHelper.getLocalizedString(R.string.bt_cancel), new ChatListDismissListener(this))
                        .create();

                LayoutInflater blockInflater = getLayoutInflater();
                dialog.setView(blockInflater.inflate(R.layout.custom_native_dialog, null));
                dialog.show();

                TextView demo = dialog.findViewById(R.id.dialog_message);
                demo.setText(AppHelper.getLocalizedString(R.string.block_user_message));

                Typeface font = Typeface.createFromAsset(getAssets(), StringDecoder.decode(-59267834525672L));
                // BUTTON1 and BUTTON2 are the older constants with the same values as
                // BUTTON_POSITIVE and BUTTON_NEGATIVE, so this styles OK and Cancel.
                dialog.getButton(DialogInterface.BUTTON1).setTypeface(font);
                dialog.getButton(DialogInterface.BUTTON1).setTextSize(17);
                dialog.getButton(DialogInterface.BUTTON2).setTypeface(font);
                dialog.getButton(DialogInterface.BUTTON2).setTextSize(17);

                return true;
            case R.id.action_clear_chat:
                dialog = new AlertDialog.Builder(this)
                        .setPositiveButton(AppHelper.getLocalizedString(R.string.bt_ok), new ClearChatHistoryListener(this))
                        .setNegativeButton(AppHelper.getLocalizedString(R.string.bt_cancel), new ChatListCancelListener(this))
                        .create();

                LayoutInflater clearInflater = getLayoutInflater();
                dialog.setView(clearInflater.inflate(R.layout.custom_native_dialog, null));
                dialog.show();

                TextView cclear = dialog.findViewById(R.id.dialog_message);
                cclear.setText(AppHelper.getLocalizedString(R.string.clear_chat_message));

                Typeface cfont = Typeface.createFromAsset(getAssets(), StringDecoder.decode(-59306489231336L));
                dialog.getButton(DialogInterface.BUTTON1).setTypeface(cfont);
                dialog.getButton(DialogInterface.BUTTON1).setTextSize(17);
                dialog.getButton(DialogInterface.BUTTON2).setTypeface(cfont);
                dialog.getButton(DialogInterface.BUTTON2).setTextSize(17);

                return true;
            case R.id.action_remove_friend:
                dialog = new AlertDialog.Builder(this)
                        .setPositiveButton(AppHelper.getLocalizedString(R.string.bt_ok), new ChatListRemoveFriendListener(this))
                        .setNegativeButton(AppHelper.getLocalizedString(R.string.bt_cancel), new ChatListNegativeListener(this))
                        .create();

                LayoutInflater removeInflater = getLayoutInflater();
                dialog.setView(removeInflater.inflate(R.layout.custom_native_dialog, null));
                dialog.show();

                TextView remove = dialog.findViewById(R.id.dialog_message);
                remove.setText(AppHelper.getLocalizedString(R.string.remove_friend_message));

                Typeface rfont = Typeface.createFromAsset(getAssets(), StringDecoder.decode(-59229179820008L));
                dialog.getButton(DialogInterface.BUTTON1).setTypeface(rfont);
                dialog.getButton(DialogInterface.BUTTON1).setTextSize(17);
                dialog.getButton(DialogInterface.BUTTON2).setTypeface(rfont);
                dialog.getButton(DialogInterface.BUTTON2).setTextSize(17);

                return true;
        }

        // Any other menu id goes to the default handling, which returns false so the event can
        // keep propagating.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the locale is in place before any view or string is
        // inflated.
        AppHelper.applyLocaleToActivity(ChatListActivity.this, 12);
        super.onCreate(savedInstanceState);
        // Puts this instance in a static field of AppHelper, so code elsewhere can reach the live
        // list screen.
        AppHelper.chatListActivity = this;
        setContentView(R.layout.activity_chat_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        SpannableStringBuilder builder = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.bt_my_friends));
        // Spans the whole title, from 0 to builder.length(), with a typeface loaded from the asset
        // path that the decoder returns.
        builder.setSpan(new CustomTypefaceSpan(StringDecoder.decode(-59349438904296L), Typeface.createFromAsset(getAssets(), StringDecoder.decode(-59345143937000L))), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        actionBar.setTitle(builder);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        notFoundView = (LinearLayout) findViewById(R.id.not_found);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);
        // Fixed size lets RecyclerView skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Gets the initial, empty chatList; real rows arrive when onResume runs loadChats.
        adapter = new MyFriendsAdapter(this, chatList);
        recyclerView.setAdapter(adapter);

        // The long-press menu for rows comes from onCreateContextMenu below.
        registerForContextMenu(recyclerView);

        adapter.clickListener = new MyFriendsAdapter.OnFriendClickListener() {
            @Override
            public void onItemClick(View view, JSONObject json, int position) {

                // The chosen entry travels through the shared AppHelper.cachedJson field, not
                // through the intent; the intent carries only the single decoded extra.
                AppHelper.cachedJson = json;
                Intent intent = new Intent(ChatListActivity.this, ChatActivity.class);
                intent.putExtra(StringDecoder.decode(-57992229238760L), StringDecoder.decode(-57914919827432L));
                startActivity(intent);
            }
        };
        // Long presses go to FriendActionCallback, which carries a reference to this activity.
        adapter.longClickListener = new FriendActionCallback();

        AppHelper.updateAdCounter(ChatListActivity.this);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_chat_list, menu);
        // Only top-level items are looped here; applyMenuFont recurses into submenus itself.
        for (int i = 0; i < menu.size(); i++){
            applyMenuFont(menu.getItem(i), this);
        }

    }

    /**
     * Walks the item's submenu depth-first, restyling each child before its parent. It then wraps
     * the item's title in a SpannableString whose typeface span covers every character, with
     * INCLUSIVE_INCLUSIVE ends. A new Typeface is loaded from assets on every call, including each
     * recursive one.
     */
    static public void applyMenuFont(MenuItem menuItem, Context context) {
        if (menuItem.hasSubMenu())
        {
            SubMenu subMenu = menuItem.getSubMenu();
            for (int j = 0; j < subMenu.size(); j++)
            {
                MenuItem subMenuItem = subMenu.getItem(j);
                applyMenuFont(subMenuItem, context);
            }
        }
        Typeface cfont = Typeface.createFromAsset(context.getAssets(), StringDecoder.decode(-59190525114344L));
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan( StringDecoder.decode(-59151870408680L) , cfont), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(spannableString);
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back behaviour. It always starts MainActivity and finishes this
        // screen instead of returning to whatever was below it in the stack.
        Intent intent = new Intent(ChatListActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow is routed through onBackPressed, so both paths lead to
        // MainActivity.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so changes made elsewhere, such as in
        // ChatActivity or by the dialog actions, show up in the list.
        loadChats();
    }

    /**
     * Reads the list of chat ids, loads each chat's stored object and builds one ChatTimeKey per
     * chat. The keys are sorted ascending by time and read back from the end, so the newest chat
     * comes first. Example: ids [a,b,c] with times a=100, b=0, c=300 give keys added as
     * (300,2),(0,1),(100,0). After sorting they run 0,100,300, so the list becomes c, a, b.
     * Collections.sort is stable, so among chats with equal times the reversed pass yields them in
     * their stored order.
     */
    public void loadChats(){

        // A new array, not a cleared one, so a failed load leaves only the entries put before the
        // failure.
        chatList = new JSONArray();
        try {
            JSONArray chatIds = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-57395228784616L), StringDecoder.decode(-57360869046248L)));

            // Pair each chat with the time of its last message so the list can be ordered
            ArrayList<ChatTimeKey> keys = new ArrayList<>();
            // Loops from the last stored id down to 0. Each key records i so the later pass can
            // look up the same entry in chatIds.
            for(int i = chatIds.length(); --i >= 0;){
                JSONObject json = new JSONObject(AppHelper.getEncodedString(StringDecoder.decode(-57347984144360L) + chatIds.getString(i), StringDecoder.decode(-57322214340584L)));
                // If the array checked here is empty, the key gets time 0, so such chats sort as
                // oldest and end up at the bottom.
                if(json.getJSONArray(StringDecoder.decode(-57309329438696L)).length() != 0){
                    // Takes a long field from the last element of the chat's array as its sort
                    // time.
                    keys.add(new ChatTimeKey(json.getJSONArray(StringDecoder.decode(-57283559634920L)).getJSONObject(json.getJSONArray(StringDecoder.decode(-57257789831144L)).length() - 1).getLong(StringDecoder.decode(-57232020027368L)), i));
                }else{
                    keys.add(new ChatTimeKey(0, i));
                }
            }

            Collections.sort(keys);

            for (int i = keys.size(); --i >= 0;){
                // keys.get(i).index points back into chatIds, so each chat object is read a second
                // time here, now in sorted order.
                JSONObject contact = new JSONObject( AppHelper.getEncodedString( StringDecoder.decode(-57189070354408L) + chatIds.getString(keys.get(i).index), StringDecoder.decode(-59362323806184L) ));
                chatList.put(contact);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Needed because chatList now refers to a different array from the one the adapter was
        // built with.
        adapter.friends = chatList;


        // Called from onResume, this is already on the UI thread, so the runnable runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();

                // The not-found view shows only when the adapter reports zero rows.
                notFoundView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Gives the long-press listener the outer activity through the activity field.
     */
    public class FriendActionCallback implements MyFriendsAdapter.FriendActionListener {
        public final ChatListActivity activity = ChatListActivity.this;
    }

    /**
     * Pairs a chat's sort time with its position in the stored id array, so sorting the keys fixes
     * the display order without moving chatIds.
     */
    public class ChatTimeKey implements Comparable<Object>{

        public long timestamp;
        public int index;

        public ChatTimeKey(long timestamp, int index){
            this.timestamp = timestamp;
            this.index = index;
        }

        @Override
        public int compareTo(Object o) {
            long otherTime = ((ChatTimeKey)o).timestamp;
            return timestamp > otherTime ? 1 : (timestamp < otherTime ? -1 : 0);
        }

    }

}
