/*
 * Shows up to three of the most recently active stored chats in a three-column grid, and routes
 * taps to other screens. On every resume, loadChats rebuilds the chats array from stored strings:
 * a list of ids, then one JSON object per id, ordered by a timestamp taken from the last element
 * of a nested array. The adapter and the click listeners share that array. A tap on an item opens
 * ChatLogActivity with the position. A long press stores the chat in pendingChat, and context menu
 * actions open confirmation dialogs whose listeners receive this activity. The header image comes
 * from remote config or falls back to a default drawable.
 */
package org.elnebex.chat7;

import android.graphics.drawable.Drawable;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.AppHelper;
import app.ui.BlockUserDialogListener;
import app.ui.ChatListCancelListener;
import app.ui.ChatListDismissListener;
import app.ui.ChatListNegativeListener;
import app.ui.ClearChatDialogListener;
import app.ui.RemoveFriendDialogListener;
import app.chat.ChatListAdapter;
import typeface.CustomTypefaceSpan;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ChatListActivity extends androidx.appcompat.app.AppCompatActivity {

    public RecyclerView chatList;
    public ChatListAdapter chatAdapter;

    /**
     * Replaced by a new array on each loadChats call and handed to the adapter again there, so the
     * listeners, which read this field, index the same array the adapter shows.
     */
    public JSONArray chats = new JSONArray();

    /**
     * Set only when a long press hits a non-null position and reading succeeds; otherwise it keeps
     * whatever chat it held before.
     */
    public JSONObject pendingChat;

    public LinearLayout paymentLayout;

    public CircleImageView profileImage;

    /**
     * Holds the most recent confirmation dialog; each context menu action overwrites it.
     */
    public AlertDialog alertDialog;

    /**
     * The three actions build the same dialog and differ only in positive listener, negative
     * listener and message; each listener gets this activity. Unknown items go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear_chat:
                alertDialog = new AlertDialog.Builder(ChatListActivity.this).setPositiveButton(AppHelper.getLocalizedString(R.string.bt_ok), new ClearChatDialogListener(ChatListActivity.this)).setNegativeButton(AppHelper.getLocalizedString(R.string.bt_cancel), new ChatListCancelListener(ChatListActivity.this)).create();
                LayoutInflater clearChatInflater = getLayoutInflater();
                alertDialog.setView(clearChatInflater.inflate(R.layout.custom_native_dialog, null));
                // The message view and the buttons are looked up only after show, because an
                // AlertDialog creates its content when first shown and getButton can return null
                // before that.
                alertDialog.show();
                ((TextView)alertDialog.findViewById(R.id.dialog_message)).setText(AppHelper.getLocalizedString(R.string.clear_chat_message));
                // Both buttons get this asset font at 17sp.
                Typeface clearChatFont = Typeface.createFromAsset(getAssets(),StringDecoder.decode(-119620714969064L));
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(clearChatFont);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17.0f);
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(clearChatFont);
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17.0f);
                return true;

            case R.id.action_block_user:
                // Same dialog layout as clearing a chat, but cancelling goes to
                // ChatListNegativeListener.
                alertDialog = new AlertDialog.Builder(ChatListActivity.this).setPositiveButton(AppHelper.getLocalizedString(R.string.bt_ok), new BlockUserDialogListener(ChatListActivity.this)).setNegativeButton(AppHelper.getLocalizedString(R.string.bt_cancel), new ChatListNegativeListener(ChatListActivity.this)).create();
                LayoutInflater blockUserInflater = getLayoutInflater();
                alertDialog.setView(blockUserInflater.inflate(R.layout.custom_native_dialog, null));
                alertDialog.show();
                ((TextView)alertDialog.findViewById(R.id.dialog_message)).setText(AppHelper.getLocalizedString(R.string.block_user_message));
                Typeface blockUserFont = Typeface.createFromAsset(getAssets(),StringDecoder.decode(-119582060263400L));
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(blockUserFont);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17.0f);
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(blockUserFont);
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17.0f);
                return true;

            case R.id.action_remove_friend:
                // Same dialog again, with ChatListDismissListener on cancel.
                alertDialog = new AlertDialog.Builder(ChatListActivity.this).setPositiveButton(AppHelper.getLocalizedString(R.string.bt_ok), new RemoveFriendDialogListener(ChatListActivity.this)).setNegativeButton(AppHelper.getLocalizedString(R.string.bt_cancel), new ChatListDismissListener(ChatListActivity.this)).create();
                LayoutInflater removeFriendInflater = getLayoutInflater();
                alertDialog.setView(removeFriendInflater.inflate(R.layout.custom_native_dialog, null));
                alertDialog.show();
                ((TextView)alertDialog.findViewById(R.id.dialog_message)).setText(AppHelper.getLocalizedString(R.string.remove_friend_message));
                Typeface removeFriendFont = Typeface.createFromAsset(getAssets(),StringDecoder.decode(-119543405557736L));
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(removeFriendFont);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17.0f);
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(removeFriendFont);
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17.0f);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout is inflated only after this
        // locale step.
        AppHelper.registerAndApplyLocale(ChatListActivity.this, 4);
        super.onCreate(savedInstanceState);
        // Static reference to the current instance, overwritten on each create.
        AppHelper.chatListActivity = this;
        setContentView(R.layout.activity_chat_list98);

        chatList = findViewById(R.id.recyclerView);
        paymentLayout = findViewById(R.id.txt);
        profileImage = findViewById(R.id.profile);

        // Three items per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ChatListActivity.this,3);
        chatList.setLayoutManager(layoutManager);
        chatList.setHasFixedSize(true);

        // The adapter starts with the empty array; the first onResume fills it through loadChats.
        chatAdapter = new ChatListAdapter(this, chats);
        chatList.setAdapter(chatAdapter);
        registerForContextMenu(chatList);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Taps on positions that are null or out of range do nothing, since JSONArray.isNull is
        // true for indices past the end.
        chatAdapter.itemClickListener = new ChatListAdapter.ChatListClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                if(!chats.isNull(position)){
                    Intent i = new Intent(ChatListActivity.this, ChatLogActivity.class);
                    // The position indexes the displayed chats array, newest first, not the stored
                    // id list.
                    i.putExtra(StringDecoder.decode(-121679754296040L), position);
                    startActivity(i);
                    finish();
                }
            }
        };
        // Only records the chat; the dialogs opened from the context menu come later.
        chatAdapter.itemLongClickListener = new ChatListAdapter.ChatListLongClickListener() {
            @Override
            public void onItemLongClick(int position, View v) {
                if(!chats.isNull(position)){
                    try{
                        pendingChat = chats.getJSONObject(position);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        };
        // Opens PaymentActivity and finishes this screen.
        paymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatListActivity.this,PaymentActivity.class);
                startActivity(intent);
                finish();
            }
        });
        try {
            // If a remote config string equals a fixed decoded value, the bundled default drawable
            // is shown. Otherwise the source built by AppHelper.buildRandomLabel from a remote int
            // and a remote string is loaded, cached on disk, with a 3-second timeout.
            if(AppHelper.remoteConfig.getString(StringDecoder.decode(-122356609136616L)).equals(StringDecoder.decode(-122270709790696L))){
                Glide.with(this)
                        .load(Integer.valueOf(R.drawable.default_profile))
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .dontAnimate().into(profileImage);
            }else{
                Glide.with(this)
                        .load(AppHelper.buildRandomLabel(AppHelper.remoteConfig.getInt(StringDecoder.decode(-122184810444776L)),AppHelper.remoteConfig.getString(StringDecoder.decode(-122150450706408L))))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .listener(new RequestListener<Drawable>() {
                            // Sets the default drawable itself and returns true, which tells Glide
                            // the failure is handled, so Glide does not touch the target
                            // afterward.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                profileImage.setImageResource(R.drawable.default_profile);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide place the loaded drawable into
                                // profileImage.
                                return false;
                            }
                        })
                        .dontAnimate().into(profileImage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the menu, then restyles each top-level item; applyMenuFont reaches submenu items
     * itself.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_chat_list, menu);
        for (int i = 0; i < menu.size(); i++) {
            applyMenuFont(menu.getItem(i), this);
        }
    }

    /**
     * Visits submenu items first, then wraps this item's title in a span that covers its whole
     * length with an asset font. A new Typeface is created from assets for every item visited.
     */
    public static void applyMenuFont(MenuItem menuItem, Context context) {
        if (menuItem.hasSubMenu()) {
            for (int i = 0; i < menuItem.getSubMenu().size(); i++) {
                applyMenuFont(menuItem.getSubMenu().getItem(i), context);
            }
        }

        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), StringDecoder.decode(-119504750852072L));
        SpannableString pText = new SpannableString(menuItem.getTitle());
        pText.setSpan(new CustomTypefaceSpan(StringDecoder.decode(-119466096146408L), typeface), 0, pText.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(pText);
    }

    /**
     * Back never pops to an earlier screen; it always starts MainActivity and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The toolbar home button behaves the same as back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so changes stored while
        // another screen was open appear here.
        loadChats();
    }

    /**
     * Pairs a chat's last timestamp with its index in the stored id list. Comparison uses only the
     * timestamp, ascending; the raw Comparable cast throws ClassCastException for any other type.
     */
    public class ChatTimestamp implements Comparable{
        public long timestamp;
        public int chatIndex;

        public ChatTimestamp(long t, int i){
            timestamp = t;
            chatIndex = i;
        }

        @Override
        public int compareTo(Object o) {
            long other = ((ChatTimestamp)o).timestamp;
            return Long.compare(this.timestamp, other);
        }
    }

    /**
     * Any exception stops the reading, but chats already put stay in the new array and still reach
     * the adapter.
     */
    public void loadChats() {
        // A fresh array, so chats from an earlier load never linger.
        chats = new JSONArray();

        try {
            JSONArray cList = new JSONArray(AppHelper.getPrefString(StringDecoder.decode(-122064551360488L), StringDecoder.decode(-119831168366568L)));

            List<ChatTimestamp> last_timestamps = new ArrayList<ChatTimestamp>();
            // Walks the ids backward and keeps each original index, so the chat can be read again
            // by id after sorting.
            for(int i = cList.length() - 1; i >= 0; i--) {
                JSONObject chat_info = new JSONObject(AppHelper.getPrefString(StringDecoder.decode(-119818283464680L) + cList.getString(i), StringDecoder.decode(-119792513660904L)));
                // Chats whose nested array is empty have no last element; without this skip,
                // length() - 1 would be -1 and getJSONObject would throw, ending the whole load.
                if(chat_info.getJSONArray(StringDecoder.decode(-119779628759016L)).length() == 0) {
                    continue;
                }

                // The last element supplies the timestamp; for an array of 4 elements, element 3
                // is read.
                last_timestamps.add(
                        new ChatTimestamp(
                                chat_info.getJSONArray(StringDecoder.decode(-119753858955240L)).getJSONObject(
                                        chat_info.getJSONArray(StringDecoder.decode(-119728089151464L)).length() - 1).getLong(StringDecoder.decode(-119702319347688L)),
                                i
                        )
                );
            }

            // Equal timestamps keep their insertion order, because Collections.sort is stable. For
            // ids a, b, c and d with timestamps 10, 40, 20 and 30, the sorted order is a, c, d, b,
            // and the display order is b, d, c.
            Collections.sort(last_timestamps);
            // Only the last three entries of the sorted list, the newest chats, are shown
            for(int i = last_timestamps.size() - 1; i >= 0; i--) {
                // Only the three highest sorted positions pass this test. Because the loop counts
                // down, the newest chat is put first, and at most three chats are put. With a
                // sorted list of 5 entries, indices 2, 1 and 0 are skipped.
                if(i >= last_timestamps.size() - 3){
                    // The chat is parsed again from storage by id instead of reusing the object
                    // from the first loop.
                    JSONObject chat_info = new JSONObject(AppHelper.getPrefString(StringDecoder.decode(-119659369674728L) + cList.getString(last_timestamps.get(i).chatIndex), StringDecoder.decode(-119633599870952L)));
                    chats.put(chat_info);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        chatAdapter.items = chats;
        // Called from onResume, this is already the UI thread, so runOnUiThread runs the notify
        // immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatAdapter.notifyDataSetChanged();
            }
        });
    }

}
