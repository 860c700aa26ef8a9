/*
 * Drives MessageAdapter and ChatListAdapter under Robolectric. MessageAdapter is a getView adapter
 * that keeps a ViewHolder in the row's tag. The first test passes one row through three messages
 * and checks that each bind resets the visibility left by the previous one, that tapping an image
 * starts ImageActivity with a URL built from the configured host, and that ImageActivity then
 * shows its default drawable. ChatListAdapter is a RecyclerView adapter, and the second test lays
 * the list out and checks that click and long click report the adapter position. Both tests set
 * the static AppHelper.remoteConfig.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.model.Message;
import app.ui.AppHelper;
import com.telnemex.mychat.R;
import java.util.ArrayList;
import java.util.List;
import org.elnebex.chat7.ImageActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rows of app.chat.MessageAdapter (E/ChatActivity2) and app.chat.ChatListAdapter (E/ChatListActivity). */
@RunWith(RobolectricTestRunner.class)
public class ChatAdaptersTest {

    @After
    public void reset() {
        // remoteConfig is static, so clearing it keeps one test's config out of the next.
        AppHelper.remoteConfig = null;
    }

    @Test
    public void recycledMessageRowSwitchesBetweenImageAndText() throws Exception {
        // buildRandomMessage picks the image host from the config (looked up under two keys).
        JSONArray hosts = new JSONArray().put("https://img.test/");
        // Both keys carry the same one-host array, so whichever key the adapter uses, the URL
        // checked below starts with the test host.
        AppHelper.remoteConfig = new JSONObject().put(decode(-123954336970728L), hosts).put(decode(-123907092330472L), hosts);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Message> messages = new ArrayList<>();
        // The first message's arguments make its row show the own-message layout with the seen
        // status icon.
        messages.add(new Message(1, "t1", 7, "first text", true, 2));
        // Wrapping the content in these two decoded strings is what makes the adapter render this
        // message as an image.
        messages.add(new Message(2, "t2", 7, decode(-108475274835944L) + "pic" + decode(-108440915097576L), false, 0));
        messages.add(new Message(3, "t3", 7, "second text", false, 0));
        MessageAdapter adapter = new MessageAdapter(host, messages);
        FrameLayout parent = new FrameLayout(host);

        // There is no row to reuse yet, so a new one is inflated and its holder is stored as the
        // tag.
        View row = adapter.getView(0, null, parent);
        MessageAdapter.ViewHolder holder = (MessageAdapter.ViewHolder) row.getTag();
        assertEquals(View.VISIBLE, holder.meLayout.getVisibility());
        assertEquals(View.VISIBLE, holder.statusIcon.getVisibility());
        assertEquals(R.drawable.seen_status, shadowOf(holder.statusIcon.getDrawable()).getCreatedFromResId());

        // Passing the row back returns that same view, so the holder fetched above now describes
        // message 2.
        assertEquals(row, adapter.getView(1, row, parent));
        assertEquals(View.VISIBLE, holder.imageContent.getVisibility());
        assertEquals(View.GONE, holder.contentText.getVisibility());
        assertEquals("an image row shows no text of the row it recycles", View.GONE, holder.contentTextAlt.getVisibility());
        assertEquals(View.GONE, holder.meLayout.getVisibility());
        assertEquals(View.VISIBLE, holder.otherLayout.getVisibility());
        // The click handler starts ImageActivity, and Robolectric records the intent instead of
        // launching it.
        holder.imageContent.performClick();
        Intent picture = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getStringExtra(decode(-108599828887528L)).startsWith("https://img.test/"));

        // Message 3 reuses the row again and appears in the alternate text and time views, with
        // the image hidden.
        adapter.getView(2, row, parent);
        assertEquals(View.VISIBLE, holder.contentTextAlt.getVisibility());
        assertEquals("second text", holder.contentTextAlt.getText().toString());
        assertEquals(View.GONE, holder.imageContent.getVisibility());
        assertEquals("t3", holder.timeTextAlt.getText().toString());

        // Starting ImageActivity from the recorded intent checks that it takes the extra and shows
        // default_profile in its image view.
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, picture).setup().get();
        ImageView photo = viewer.findViewById(R.id.image);
        assertEquals(R.drawable.default_profile, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chatListRowClicksHandThePositionOn() throws Exception {
        AppHelper.remoteConfig = new JSONObject();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JSONArray rows = new JSONArray();
        for (int i = 0; i < 2; i++) {
            // Builds two rows, each with a nested title object, giving "Chat0" and "Chat1".
            rows.put(new JSONObject()
                    .put(decode(-108320656013288L), new JSONObject().put(decode(-108273411373032L), "Chat" + i))
                    .put(decode(-108251936536552L), 0)
                    .put(decode(-108135972419560L), new JSONObject().put(decode(-108088727779304L), 20 + i))
                    .put(decode(-108075842877416L), new JSONObject().put(decode(-108028598237160L), "p")));
        }
        ChatListAdapter adapter = new ChatListAdapter(host, rows);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // RecyclerView creates and binds holders only during layout, so without measure and layout
        // the lookup below would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ChatListAdapter.ChatListViewHolder second = (ChatListAdapter.ChatListViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Chat1", second.titleView.getText().toString());

        // -1 marks a listener that was never called.
        int[] got = {-1, -1};
        // The listeners are set after the rows were bound and the clicks still reach them, so the
        // rows read these fields at click time.
        adapter.itemClickListener = (position, v) -> got[0] = position;
        adapter.itemLongClickListener = (position, v) -> got[1] = position;
        second.cardView.performClick();
        // A return of true means the long click was consumed.
        assertTrue(second.cardView.performLongClick());
        assertEquals(1, got[0]);
        assertEquals(1, got[1]);
    }
}
