/*
 * Drives the chat screens under Robolectric and follows each click to the activity it starts.
 * ChatActivity2 is opened with a bot taken from the static AppHelper.remoteConfig, and
 * ChatListActivity gets its rows placed straight into its adapter. From there a row click leads to
 * ChatLogActivity, and a long press leads to the clear-chat confirm. The tests share static state
 * in AppHelper and ChatActivity2.adapter, so reset clears it after each one. The helper next reads
 * the intents the shadow recorded.
 */
package org.elnebex.chat7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.chat.ChatListAdapter;
import app.ui.AppHelper;
import app.ui.ClearChatDialogListener;
import com.telnemex.mychat.R;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import registry.ActivityRegistry;

/** Job 5: E/ChatActivity2, E/ChatLogActivity and E/ChatListActivity with its rows and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /**
     * Static fields outlive an activity, so a config or screen left over from one test would
     * otherwise be seen by the next.
     */
    @After
    public void reset() {
        AppHelper.remoteConfig = null;
        AppHelper.chatActivity = null;
        AppHelper.chatListActivity = null;
        ChatActivity2.adapter = null;
    }

    /**
     * The name, id and profile_last_change shape is what openChat places under "f_user" as the
     * chat partner.
     */
    static JSONObject bot(int id, String name) throws Exception {
        return new JSONObject().put("name", name).put("id", id).put("profile_last_change", "p");
    }

    /**
     * Returns the class name of the next recorded started intent, or null when none is left.
     * Robolectric removes the intent from its queue, so a second call sees the following start.
     */
    static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * The config must be set before building, because the screen reads "f_user" while it is being
     * created. When previous is non-null it goes in as the "previous_activity" extra, which the
     * first test shows decides where back leads.
     */
    static ChatActivity2 openChat(String previous) throws Exception {
        AppHelper.remoteConfig = new JSONObject().put("f_user", bot(11, "Sara"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity2.class);
        if (previous != null) intent.putExtra("previous_activity", previous);
        return Robolectric.buildActivity(ChatActivity2.class, intent).setup().get();
    }

    @Test
    public void chatShowsBotSendsMessageAndGoesBackToSearching() throws Exception {
        // With "searching" as the previous screen, back must later start SearchingActivity.
        ChatActivity2 chat = openChat("searching");
        assertSame(chat, AppHelper.chatActivity);
        // Slot 3 of ActivityRegistry holds the chat screen once it is created.
        assertSame(chat, ActivityRegistry.activities[3]);
        assertEquals("Sara", chat.profileName.getText().toString());
        assertEquals(0, chat.messageList.getAdapter().getCount());

        // A message of only spaces adds nothing, while " hello " is stored trimmed as "hello" and
        // the input is cleared.
        chat.messageInput.setText("   ");
        chat.sendButton.performClick();
        assertEquals(0, chat.messages.size());
        chat.messageInput.setText(" hello ");
        chat.sendButton.performClick();
        // Idling runs the list updates posted to the main looper before the adapter count is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, chat.messageList.getAdapter().getCount());
        assertEquals("hello", chat.messages.get(0).content);
        assertTrue(chat.messages.get(0).isMine);
        assertEquals("", chat.messageInput.getText().toString());
        // Rendering row 0 through the static adapter checks the text actually bound into the row
        // view, not just the stored message.
        View row = ChatActivity2.adapter.getView(0, null, chat.messageList);
        assertEquals("hello", ((TextView) row.findViewById(R.id.text_content)).getText().toString());
        assertTrue("read by the bot cards to end the free chats", AppHelper.prefs.contains("message_sent"));

        // A tap on the name opens ProfileActivity, and back then starts SearchingActivity and
        // finishes the chat.
        chat.profileName.performClick();
        assertEquals(ProfileActivity.class.getName(), next(chat));
        chat.onBackPressed();
        assertEquals(SearchingActivity.class.getName(), next(chat));
        assertTrue(chat.isFinishing());
    }

    /**
     * Builds one stored-chat row under decoded keys. It holds a nested user with name, id and
     * profile_last_change, and the unread count under two keys. It also holds two nested objects
     * carrying the id and "p", the id as a string, and a message array with one "hi" entry.
     */
    static JSONObject storedChat(int id, String name, int unread) throws Exception {
        return new JSONObject()
                .put(decode(-108320656013288L), new JSONObject().put(decode(-108273411373032L), name).put("name", name).put("id", id).put("profile_last_change", "p"))
                .put(decode(-108251936536552L), unread).put(decode(-108196101961704L), unread)
                .put(decode(-108135972419560L), new JSONObject().put(decode(-108088727779304L), id))
                .put(decode(-108075842877416L), new JSONObject().put(decode(-108028598237160L), "p"))
                .put(decode(-122403853776872L), String.valueOf(id))
                .put(decode(-122455393384424L), new JSONArray().put(new JSONObject().put("content", "hi")));
    }

    /**
     * Builds the list screen with an empty config, then swaps in the given rows as the adapter's
     * items and lays the list out so that view holders exist.
     */
    static ChatListActivity listWith(JSONObject... rows) throws Exception {
        AppHelper.remoteConfig = new JSONObject();
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        // loadChats reads the stored chats through the hidden charset (ChatListActivity:309); the rows
        // it would build are handed to the adapter as loadChats does (:355).
        list.chats = new JSONArray();
        for (JSONObject row : rows) list.chats.put(row);
        // The adapter gets the very same JSONArray, so a row found through it is the same object
        // as in list.chats.
        list.chatAdapter.items = list.chats;
        list.chatAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a measure and layout pass the list has no child views, and
        // findViewHolderForAdapterPosition would return null.
        list.chatList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.chatList.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void chatListRowsOpenTheStoredChatLog() throws Exception {
        // Row 0 has no unread messages and row 1 has 2, so the badge is tested in both states.
        ChatListActivity list = listWith(storedChat(11, "Sara", 0), storedChat(12, "Reza", 2));
        assertSame(list, AppHelper.chatListActivity);
        ChatListAdapter.ChatListViewHolder second = (ChatListAdapter.ChatListViewHolder) list.chatList.findViewHolderForAdapterPosition(1);
        assertEquals("Reza", second.titleView.getText().toString());
        assertEquals(View.VISIBLE, second.unreadCountView.getVisibility());
        assertTrue(second.unreadCountView.getText().toString().startsWith("2"));
        ChatListAdapter.ChatListViewHolder first = (ChatListAdapter.ChatListViewHolder) list.chatList.findViewHolderForAdapterPosition(0);
        // A zero count leaves the badge INVISIBLE, which keeps its space, rather than GONE.
        assertEquals(View.INVISIBLE, first.unreadCountView.getVisibility());

        // Clicking row 1's card starts ChatLogActivity with the position 1 as an int extra under a
        // decoded key, and finishes the list.
        second.cardView.performClick();
        Intent log = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatLogActivity.class.getName(), log.getComponent().getClassName());
        assertEquals(1, log.getIntExtra(decode(-121679754296040L), -1));
        assertTrue(list.isFinishing());

        AppHelper.remoteConfig = new JSONObject();
        // Building from the captured intent hands the position extra to the log screen, which then
        // shows that chat's name, "Reza".
        ChatLogActivity chatLog = Robolectric.buildActivity(ChatLogActivity.class, log).setup().get();
        assertEquals("Reza", chatLog.profileName.getText().toString());
        chatLog.onBackPressed();
        assertEquals("a stored chat returns to the list", ChatListActivity.class.getName(), next(chatLog));
    }

    @Test
    public void clearChatDialogEmptiesTheLongPressedChat() throws Exception {
        ChatListActivity list = listWith(storedChat(11, "Sara", 0), storedChat(12, "Reza", 0));
        // Long-pressing the second row records its JSON object as pendingChat, the target of the
        // clear dialog.
        list.chatAdapter.itemLongClickListener.onItemLongClick(1, list.chatList.getChildAt(1));
        assertSame(list.chats.getJSONObject(1), list.pendingChat);

        // The confirm button of the clear dialog (ChatListActivity:70); the dialog itself stops at :77
        // where it loads its font from an asset of hidden name.
        new ClearChatDialogListener(list).onClick(null, DialogInterface.BUTTON_POSITIVE);
        // The message array of the same row object is emptied in place, a prefs key of a decoded
        // prefix plus the chat id "12" is stored, and R.string.toast_clear_chat is toasted.
        assertEquals(0, list.pendingChat.getJSONArray(decode(-122455393384424L)).length());
        assertTrue(AppHelper.prefs.contains(decode(-122429623580648L) + "12"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_clear_chat), ShadowToast.getTextOfLatestToast());
    }
}
