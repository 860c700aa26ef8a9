/*
 * Covers the bot card pager, the radar search screen and the two search tabs. Each test fills
 * AppHelper.remoteConfig with four bots and their distances; the screens read it, and a chosen bot
 * is written back under "f_user" before ChatActivity2 opens. The pagers are placed in a plain
 * AppCompatActivity host, which gives them a window and a fragment manager, while the screen
 * objects supply the adapters and listeners. The main looper's clock is moved by hand to reach
 * delayed steps. next() reads and consumes the next started intent, and reset() clears the static
 * AppHelper fields after each test.
 */
package org.elnebex.chat7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import anim.RadarAnimation;
import app.ui.AppHelper;
import app.ui.BotItemParcel;
import app.ui.SearchNearbyFragment;
import app.ui.SearchPagerAdapter;
import app.ui.SearchResultsFragment;
import app.ui.UsersPageChangeListener;
import app.ui.UsersPagerAdapter;
import com.telnemex.mychat.R;
import java.time.Duration;
import java.util.ArrayList;
import org.elnebex.chat7.ui.MultiViewPager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Jobs 3 and 4: the bot cards of E/OnlineUsersActivity0, the two search tabs of E/OnlineUsersActivity
 * and the radar search E/SearchingActivity. Both list screens stop in onCreate where they raise a
 * stored counter (AppHelper.getPrefInt reads through the hidden charset), so their pagers are set up
 * here on a plain host as their onCreate does.
 */
@RunWith(RobolectricTestRunner.class)
public class BotCardsAndSearchTest {

    @Before
    public void framesFollowTheClock() {
        // The radar rings repeat for the life of the screen; unpaused, Robolectric draws their frames
        // without moving its clock and never goes idle.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void reset() {
        // Both fields are static and would otherwise carry one test's config or search screen into
        // the next.
        AppHelper.remoteConfig = null;
        AppHelper.searchActivity = null;
    }

    /**
     * Bot i gets the name "Bot" + i, the age "2" + i, the id 10 + i and the distance "i km", so
     * index 3 gives Bot3, "23", 13 and "3 km"; is_ir is 0.
     */
    static JSONObject botsConfig() throws Exception {
        JSONArray bots = new JSONArray();
        JSONArray distances = new JSONArray();
        for (int i = 0; i < 4; i++) {
            bots.put(new JSONObject().put("name", "Bot" + i).put("age", "2" + i).put("id", 10 + i).put("profile_last_change", "p" + i));
            distances.put(i + " km");
        }
        return new JSONObject().put("bots", bots).put("distances", distances).put("is_ir", 0);
    }

    /**
     * Reading the intent removes it from the shadow's queue, so a second call sees only a later
     * start, or null.
     */
    static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void botCardsShowEachBotRestyleOnSwipeAndStartChat() throws Exception {
        AppHelper.remoteConfig = botsConfig();
        // The screen is built but never created, so its users, pager and adapter are filled here,
        // and its pager lives in the host's window.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OnlineUsersActivity0 screen = Robolectric.buildActivity(OnlineUsersActivity0.class).get();
        screen.users = new ArrayList<>();
        // Four entries match the four bots, which gives the adapter a count of 4.
        for (int i = 0; i < 4; i++) screen.users.add(new BotItemParcel());
        screen.pager = new MultiViewPager(host);
        // The pager needs an id before the fragment manager can attach its pages.
        screen.pager.setId(R.id.pager);
        host.setContentView(screen.pager);
        // as OnlineUsersActivity0.onCreate:95-97
        screen.adapter = new UsersPagerAdapter(screen, host.getSupportFragmentManager());
        screen.pager.setOnPageChangeListener(new UsersPageChangeListener(screen));
        screen.pager.setAdapter(screen.adapter);
        // 100 ms lets the pending fragment transactions commit and the pages inflate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(4, screen.adapter.getCount());
        // Pages are found by a tag equal to their position.
        View first = screen.pager.findViewWithTag(0);
        assertEquals("Bot0", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
        assertEquals("20", ((TextView) first.findViewById(R.id.txtAge)).getText().toString());
        assertEquals("0 km", ((TextView) first.findViewById(R.id.txtDistance)).getText().toString());
        CardView firstCard = first.findViewById(R.id.cardMain);
        // The current card is 0xFF7F00DD; after the swipe to page 1 the change listener turns it
        // to 0xFFFFFFFF.
        assertEquals(0xFF7F00DD, firstCard.getCardBackgroundColor().getDefaultColor());

        screen.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("the card left behind gets the plain style", 0xFFFFFFFF, firstCard.getCardBackgroundColor().getDefaultColor());

        View second = screen.pager.findViewWithTag(1);
        assertEquals("Bot1", ((TextView) second.findViewById(R.id.txtName)).getText().toString());
        // The click starts ChatActivity2 from the host, which owns the page, and stores bot 1's
        // JSON as "f_user".
        second.findViewById(R.id.start_chat).performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity2.class.getName(), chat.getComponent().getClassName());
        assertEquals("searching", chat.getStringExtra("previous_activity"));
        assertEquals("Bot1", AppHelper.remoteConfig.getJSONObject("f_user").getString("name"));
    }

    @Test
    public void radarSearchOpensTheListOnceAndBackLeavesOnce() throws Exception {
        AppHelper.remoteConfig = botsConfig();
        // setup() runs onCreate, which stores the screen in AppHelper.searchActivity and starts
        // the three animations checked below.
        ActivityController<SearchingActivity> controller = Robolectric.buildActivity(SearchingActivity.class).setup();
        SearchingActivity searching = controller.get();
        assertSame(searching, AppHelper.searchActivity);
        assertTrue(searching.radarImage1.getAnimation() instanceof RadarAnimation);
        assertEquals(7000, searching.radarImage2.getAnimation().getDuration());
        assertNotNull(searching.profileImage.getAnimation());

        // Just over three seconds lets the delayed step open OnlineUsersActivity and finish the
        // radar screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(OnlineUsersActivity.class.getName(), next(searching));
        assertTrue(searching.isFinishing());
        // Destroying a screen that has already left starts nothing more.
        controller.pause().stop().destroy();
        assertNull("a screen that already left does not open the main screen again", next(searching));

        ActivityController<SearchingActivity> second = Robolectric.buildActivity(SearchingActivity.class).setup();
        // Back opens MainActivity; after destroy, the pending search starts nothing, even once the
        // same 3100 ms have passed.
        second.get().onBackPressed();
        assertEquals(MainActivity.class.getName(), next(second.get()));
        second.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(next(second.get()));

        ActivityController<SearchingActivity> third = Robolectric.buildActivity(SearchingActivity.class).setup();
        // Pausing alone ends the search and opens MainActivity.
        third.pause();
        assertEquals("leaving the screen while searching ends the search", MainActivity.class.getName(), next(third.get()));
    }

    @Test
    public void searchTabsShowBotsOpenChatAndPaymentPrompt() throws Exception {
        AppHelper.remoteConfig = botsConfig();
        SearchingActivity searching = Robolectric.buildActivity(SearchingActivity.class).setup().get();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CustomViewPager pager = new CustomViewPager(host, null);
        pager.setId(R.id.viewPager);
        host.setContentView(pager);
        // as OnlineUsersActivity.onCreate:61-62, 88
        pager.setAdapter(new SearchPagerAdapter(host, host.getSupportFragmentManager(), 2));
        // Moving to page 1 makes the pager create both tabs, so both fragments can be found in the
        // manager.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        SearchNearbyFragment nearby = null;
        SearchResultsFragment results = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchNearbyFragment) nearby = (SearchNearbyFragment) f;
            if (f instanceof SearchResultsFragment) results = (SearchResultsFragment) f;
        }
        // The fourth slot shows the fourth bot, Bot3.
        assertEquals("Bot3", results.usernameView4.getText().toString());
        // the system recreates the page without the activity argument
        SearchResultsFragment restored = (SearchResultsFragment) host.getSupportFragmentManager().getFragmentFactory()
                .instantiate(host.getClassLoader(), SearchResultsFragment.class.getName());
        host.getSupportFragmentManager().beginTransaction().add(restored, "restored").commitNow();
        // The recreated page fills its views from remoteConfig, so it shows the same bot without
        // the activity argument.
        assertEquals("Bot3", restored.usernameView4.getText().toString());
        assertNotNull(host.getSupportFragmentManager().getFragmentFactory()
                .instantiate(host.getClassLoader(), SearchNearbyFragment.class.getName()));
        // The third slot shows the third distance, "2 km".
        assertEquals("2 km", results.distanceView3.getText().toString());
        assertEquals(View.GONE, results.textContainer.getVisibility());
        // Slot n picks bot n - 1: slot 4 gives id 10 + 3 = 13 and slot 1 gives id 10.
        results.profileLayout4.performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity2.class.getName(), chat.getComponent().getClassName());
        assertEquals("searching", chat.getStringExtra("previous_activity"));
        assertEquals(13, AppHelper.remoteConfig.getJSONObject("f_user").getInt("id"));
        results.profileLayout1.performClick();
        // This consumes the second chat intent so that next(host) later sees only the payment
        // start.
        shadowOf(host).getNextStartedActivity();
        assertEquals(10, AppHelper.remoteConfig.getJSONObject("f_user").getInt("id"));

        // The overlay blurs the nearby page's own root view.
        assertSame(nearby.getView().findViewById(R.id.root), nearby.overlayView.blurredView);
        View prompt = nearby.getView().findViewById(R.id.btnSearchNearMe);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // The prompt opens PaymentActivity and finishes the host.
        prompt.performClick();
        assertEquals(PaymentActivity.class.getName(), next(host));
        assertTrue(host.isFinishing());
    }
}
