/*
 * Checks AppHelper's trimming of stored chat history and its message time labels, then binds rows
 * of MessageAdapter and BlockListAdapter inside a bare Robolectric Activity. The config and cached
 * data live in AppHelper statics, and tearDown calls ScreenFixtures.reset after every test.
 */
package com.telnemex.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.ui.AppHelper;
import app.social.BlockListAdapter;
import app.social.MessageAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import model.ChatMessage;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Stored chat trimming, the chat's time labels, and the rows of the message and block-list adapters. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    @After
    public void tearDown() {
        ScreenFixtures.reset();
    }

    @Test
    public void chatHistoryIsTrimmedToTheNewestEntriesOnACopy() throws Exception {
        // Both limit keys are set to 2, so of the five history entries built below only the last
        // two, n = 3 and n = 4, should be left.
        AppHelper.remoteConfig = new JSONObject().put(decode(-11838510675944L), 2).put(decode(-11679596885992L), 2);
        JSONArray history = new JSONArray();
        for (int i = 0; i < 5; i++) history.put(new JSONObject().put("n", i));
        JSONObject chat = new JSONObject().put(decode(-11546452899816L), new JSONArray());
        // The result is read back from the key that holds an empty array here, so the trimmer has
        // to fill that key from the five-entry history stored under these four keys.
        for (long id : new long[] {-11864280479720L, -11705366689768L, -11572222703592L, -11520683096040L}) {
            chat.put(decode(id), history);
        }

        JSONObject trimmed = AppHelper.trimChatHistory(chat);

        // A new object must come back. As checked below, the input's array under the result key
        // stays empty, so trimming works on a copy.
        assertNotSame(chat, trimmed);
        JSONArray kept = trimmed.getJSONArray(decode(-11546452899816L));
        assertEquals(2, kept.length());
        // The two kept entries are the newest, n = 3 then n = 4, still in their original order.
        assertEquals(Arrays.asList(3, 4), Arrays.asList(kept.getJSONObject(0).getInt("n"), kept.getJSONObject(1).getInt("n")));
        assertEquals(0, chat.getJSONArray(decode(-11546452899816L)).length());

        // With that limit raised to 5, all five entries fit, and the very same chat object is
        // returned.
        AppHelper.remoteConfig.put(decode(-11838510675944L), 5);
        assertSame(chat, AppHelper.trimChatHistory(chat));
    }

    @Test
    public void messageTimeShowsTodayYesterdayOrFullDate() {
        ScreenFixtures.storeRecords(); // the "yesterday" label is read in the chosen language
        long now = System.currentTimeMillis();
        // A timestamp of now must start with this decoded prefix rather than with the yesterday
        // word.
        assertTrue(AppHelper.formatMessageTime(now).startsWith(decode(-5958700447720L)));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String label = AppHelper.formatMessageTime(yesterday.getTimeInMillis());
        String full = new SimpleDateFormat(decode(-5881391036392L), Locale.US).format(yesterday.getTime());
        // Yesterday lies in the current year except on January 1. The label starts with the
        // yesterday word exactly in that case; otherwise it must be the full date.
        boolean sameYear = yesterday.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(sameYear, label.startsWith(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.yesterday)));
        if (!sameYear) assertEquals(full, label);

        // 2L keeps the product in long arithmetic: 2 * 366 * 86,400,000 = 63,244,800,000 ms. That
        // is always in an earlier year, so the full date pattern applies.
        long twoYearsAgo = now - 2L * 366 * 24 * 3600 * 1000;
        assertEquals(new SimpleDateFormat(decode(-5881391036392L), Locale.US).format(twoYearsAgo),
                AppHelper.formatMessageTime(twoYearsAgo));
    }

    @Test
    public void ownMessageRowsShowTextAndStatusIcon() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last arguments, 0, 1 and 2, go with the sent, delivered and seen icons at the same
        // index of icons.
        ChatMessage sent = new ChatMessage(1, "10:00", 3, "hello", true, 0);
        ChatMessage delivered = new ChatMessage(2, "10:01", 3, "again", true, 1);
        ChatMessage seen = new ChatMessage(3, "10:02", 3, "seen?", true, 2);
        MessageAdapter adapter = new MessageAdapter(host, new ArrayList<>(Arrays.asList(sent, delivered, seen)));
        int[] icons = {R.drawable.sent_status, R.drawable.delivered_status, R.drawable.seen_status};
        View row = null;
        for (int i = 0; i < 3; i++) {
            row = adapter.getView(i, row, new ListView(host)); // the recycled row is rebound each time
            ImageView status = row.findViewById(R.id.image_status);
            assertEquals(View.VISIBLE, status.getVisibility());
            // getCreatedFromResId gives the drawable resource the ImageView was set from, so each
            // status has to show its own icon.
            assertEquals(icons[i], shadowOf(status.getDrawable()).getCreatedFromResId());
        }
        // After the loop the row is bound to the last message, so the text and time are those of
        // "seen?". A message without an image leaves the image view GONE.
        assertEquals("seen?", ((TextView) row.findViewById(R.id.text_content)).getText().toString());
        assertEquals("10:02", ((TextView) row.findViewById(R.id.text_time)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.image_content).getVisibility());
    }

    @Test
    public void blockListRowShowsTheChatTitle() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // One chat whose nested object carries the title "Ali".
        JSONObject chat = new JSONObject().put(decode(-42375728150504L), new JSONObject().put(decode(-42328483510248L), "Ali"));
        BlockListAdapter adapter = new BlockListAdapter(host, new JSONArray().put(chat));
        // The holder is created and bound by hand, with a bare FrameLayout as parent and view type
        // 0, instead of through a laid-out RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);

        adapter.onBindViewHolder(holder, 0);

        assertEquals(1, adapter.getItemCount());
        assertEquals("Ali", ((BlockListAdapter.BlockViewHolder) holder).title.getText().toString());
        // For this chat the marker must be INVISIBLE, keeping its space, not GONE.
        assertEquals(View.INVISIBLE, ((BlockListAdapter.BlockViewHolder) holder).vipMarker.getVisibility());
    }
}
