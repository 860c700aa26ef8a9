/*
 * Binds single rows of four list adapters and checks their views. Row JSON is built with putAll,
 * which sets one value under several decoded keys at once. bind creates and binds a holder
 * directly, without a layout pass. A second row, made from a reparsed copy with a few values
 * changed, checks the other branch of each row. VipUserAdapter reads the static
 * AppHelper.remoteConfig, which tearDown clears.
 */
package app.social;

import static org.junit.Assert.assertEquals;
import static strings.StringDecoder.decode;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.ui.AppHelper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rows of the tabs' lists, bound from JSON built with the keys the adapters read. */
@RunWith(RobolectricTestRunner.class)
public class TabAdaptersTest {
    /**
     * A FragmentActivity that has been set up gives the adapters a themed context to inflate rows
     * with.
     */
    final Activity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();

    @After
    public void tearDown() {
        AppHelper.remoteConfig = null;
    }

    /**
     * Puts the same value under each decoded key and returns the object so calls can chain.
     */
    static JSONObject putAll(JSONObject o, Object value, long... ids) throws Exception {
        for (long id : ids) o.put(decode(id), value);
        return o;
    }

    <H extends RecyclerView.ViewHolder> H bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        // The list serves as the parent so inflated rows get matching layout params. The view type
        // comes from the position, so an adapter with several row types inflates the right one.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // This is an unchecked cast: the caller's declared holder type must match, or the
        // assignment fails with ClassCastException.
        return (H) holder;
    }

    @Test
    public void friendRowShowsNameUnreadCountAndLastMessage() throws Exception {
        JSONObject user = putAll(new JSONObject(), "Sara", -43732937816040L);
        putAll(user, decode(-43002793375720L), -43088692721640L);
        JSONObject message = putAll(new JSONObject(), "hello", -43518189451240L, -43397930366952L, -43273376315368L);
        putAll(message, System.currentTimeMillis(), -43187476969448L);
        JSONArray chats = new JSONArray().put(message);
        JSONObject row = putAll(new JSONObject(), user, -43780182456296L, -43135937361896L);
        putAll(row, 3, -43711462979560L, -43655628404712L);
        putAll(row, chats, -43595498862568L, -43569729058792L, -43543959255016L, -43449469974504L,
                -43423700170728L, -43324915922920L, -43299146119144L, -43239016577000L, -43213246773224L);
        // Reparsing the string gives an independent copy, so the changes below leave row
        // untouched.
        JSONObject empty = new JSONObject(row.toString());
        // Zero unread and an empty first chat list make the second row take the empty branch.
        putAll(empty, 0, -43711462979560L, -43655628404712L);
        putAll(empty, new JSONArray(), -43595498862568L);
        MyFriendsAdapter adapter = new MyFriendsAdapter(activity, new JSONArray().put(row).put(empty));

        MyFriendsAdapter.FriendViewHolder h = bind(adapter, 0);
        assertEquals("Sara", h.titleView.getText().toString());
        // The count is shown followed by a decoded suffix.
        assertEquals("3" + decode(-43599793829864L), h.unreadCountView.getText().toString());
        assertEquals(View.VISIBLE, h.unreadCountView.getVisibility());
        assertEquals("hello", h.contentView.getText().toString());
        // The marker is INVISIBLE rather than GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, h.vipMarkerView.getVisibility());
        // no unread, no messages: badge hidden, preview and time reset
        h = bind(adapter, 1);
        // With zero unread the badge is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, h.unreadCountView.getVisibility());
        // With no messages, the preview and the time fall back to fixed decoded texts.
        assertEquals(decode(-43144527296488L), h.contentView.getText().toString());
        assertEquals(decode(-43140232329192L), h.timeView.getText().toString());
    }

    @Test
    public void foundUserRowShowsNameDistanceAndStatus() throws Exception {
        JSONObject row = putAll(new JSONObject(), "Ali", -40524597245928L);
        putAll(row, 1700000000L, -40503122409448L);
        putAll(row, 1.5, -40438697900008L, -40365683455976L);
        putAll(row, 1, -40309848881128L, -40249719338984L, -40202474698728L);
        putAll(row, decode(-40065035745256L), -40150935091176L);
        // far is a reparsed copy that lacks one distance key and has 2 instead of 1 under three
        // keys.
        JSONObject far = new JSONObject(row.toString());
        far.remove(decode(-40438697900008L));
        putAll(far, 2, -40309848881128L, -40249719338984L, -40202474698728L);
        FoundUsersAdapter adapter = new FoundUsersAdapter(activity, new JSONArray().put(row).put(far));

        FoundUsersAdapter.FoundUserViewHolder h = bind(adapter, 0);
        assertEquals("Ali", h.titleView.getText().toString());
        // When a distance is present, the location view is shown.
        assertEquals(View.VISIBLE, h.locationView.getVisibility());
        assertEquals(decode(-40219654567912L), h.contentView.getText().toString());
        assertEquals(View.GONE, h.genderIcon.getVisibility());
        h = bind(adapter, 1);
        // Without the distance key, the location view is gone.
        assertEquals(View.GONE, h.locationView.getVisibility());
        // The value 2 selects a different decoded status text than the value 1.
        assertEquals(decode(-40172409927656L), h.contentView.getText().toString());
    }

    @Test
    public void vipUserRowsComeFromTheRemoteList() throws Exception {
        // Two VIP entries, each giving only id, name and profile_last_change.
        AppHelper.remoteConfig = new JSONObject().put("vip_users", new JSONArray()
                .put(new JSONObject().put("id", 4).put("name", "Mina").put("profile_last_change", "0000-00-00 00:00:00"))
                .put(new JSONObject().put("id", 5).put("name", "Reza").put("profile_last_change", "0000-00-00 00:00:00")));
        VipUserAdapter adapter = new VipUserAdapter(activity);
        // The adapter shows one item per entry.
        assertEquals(2, adapter.getItemCount());
        VipUserAdapter.UserHolder h = bind(adapter, 1);
        assertEquals("Reza", h.nameText.getText().toString());
        // Removing the list after construction drops the count to 0, so the adapter rereads
        // remoteConfig rather than keeping its own copy.
        AppHelper.remoteConfig.remove("vip_users");
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void recycledSpinnerRowShowsTheIconOfItsNewItem() {
        // Only the name is set; the icon keeps its default value.
        model.ProvinceItem plain = new model.ProvinceItem();
        plain.name = "Tehran";
        model.ProvinceItem withIcon = new model.ProvinceItem();
        withIcon.name = "Shiraz";
        withIcon.icon = com.telnemex.mychat.R.drawable.default_profile;
        IconSpinnerAdapter adapter = new IconSpinnerAdapter(activity, 0,
                new java.util.ArrayList<>(java.util.Arrays.asList(plain, withIcon)));
        // A null parent is enough for this adapter to inflate a row.
        View row = adapter.getView(0, null, null);
        View icon = row.findViewById(com.telnemex.mychat.R.id.spinner_img);
        assertEquals(View.GONE, icon.getVisibility());
        // The same row comes back for the second item.
        assertEquals(row, adapter.getView(1, row, null));
        // The icon hidden for the first item is shown again, so each bind sets visibility afresh.
        assertEquals(View.VISIBLE, icon.getVisibility());
    }
}
