/*
 * Robolectric tests for the search screens. Each one runs against the fake connected socket from
 * ScreenFixtures, which records every emit and answers any ack at once with its reply field. The
 * remote config decides whether SearchingActivity emits when it is created, waits, or takes a
 * delayed direct path. The tests check the emitted events, cachedJson, the next started activity
 * and whether the screen finishes. The custom search and nearby tests call adapter listeners and
 * the inner tasks' runnables directly instead of waiting for background work.
 */
package com.telnemex.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.content.Intent;
import android.view.View;
import app.chat.ui.AppHelper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Random search, custom search and the nearby-users list of the main front-end. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a socket whose events and
     * data lists start empty.
     */
    ScreenFixtures.Socket socket = new ScreenFixtures.Socket();

    @Before
    public void setUp() {
        ScreenFixtures.reset();
        // Assigned after reset, because reset sets socketManager to null.
        AppHelper.socketManager = socket;
        ScreenFixtures.storeRecords();
    }

    @After
    public void tearDown() {
        ScreenFixtures.reset();
    }

    @Test
    public void searchAsksServerAndOpensChatWithItsReply() throws Exception {
        // First config number below the second, and a zero timer value: the request goes out at once.
        AppHelper.remoteConfig = new JSONObject().put(decode(-27485076535272L), 1).put(decode(-27437831895016L), 2)
                .put(decode(-27399177189352L), 0);
        // The reply is a JSON string, not a JSONObject; the socket passes it unchanged to the ack
        // listener.
        socket.reply = new JSONObject().put(decode(-51867605874664L), "room-9").toString();

        SearchingActivity activity = Robolectric.buildActivity(SearchingActivity.class).setup().get();

        // Setup sends exactly one emit, named by the search event's decoded key, and the room id
        // from the reply is copied into cachedJson.
        assertEquals(1, socket.events.size());
        assertEquals(decode(-26952500590568L), socket.events.get(0));
        assertEquals("room-9", AppHelper.cachedJson.getString(decode(-51867605874664L)));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelEmitsOnceAndReturnsToMain() throws Exception {
        AppHelper.remoteConfig = new JSONObject(); // no search numbers: the screen waits
        ActivityController<SearchingActivity> controller = Robolectric.buildActivity(SearchingActivity.class).setup();
        SearchingActivity activity = controller.get();
        // Without the config numbers, nothing is sent when the screen is created.
        assertTrue(socket.events.isEmpty());

        activity.findViewById(R.id.btn_cancel).performClick();
        controller.pause(); // leaving after the cancel sends nothing more

        assertEquals(1, socket.events.size());
        assertEquals(decode(-26669032749032L), socket.events.get(0));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second null shows that the cancel started only one activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // a partner reply that comes in after the cancel opens no chat
        socket.reply = new JSONObject().put(decode(-51867605874664L), "late").toString();
        // The search is called directly after the cancel: the socket still acks with the late
        // reply, yet no chat starts and cachedJson stays null.
        activity.searchForPartner();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(null, AppHelper.cachedJson);
    }

    @Test
    public void cancelDuringTheDirectPathDelayOpensNothing() throws Exception {
        // first config number not below the second: the direct path, 2.5 s before its coin check
        AppHelper.remoteConfig = new JSONObject().put(decode(-27485076535272L), 2).put(decode(-27437831895016L), 1);
        SearchingActivity activity = Robolectric.buildActivity(SearchingActivity.class).setup().get();
        // Back here does the same as the cancel and returns to MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Three seconds on the main looper's clock cover the 2.5 s delay, so any posted follow-up
        // has already run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The delayed step produces neither a started activity nor a dialog.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void customSearchUserTapOpensChatAndResultsToggleEmptyView() throws Exception {
        AppHelper.remoteConfig = new JSONObject().put(decode(-59053086160872L), "pic/")
                .put(decode(-58859812632552L), 1).put(decode(-58812567992296L), 2);
        ActivityController<CustomSearchActivity> controller = Robolectric.buildActivity(CustomSearchActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException hiddenFontName) {
            // FetchUsersTask.onPreExecute asks for a font asset by a hidden name; the list is set up before.
        }
        CustomSearchActivity activity = controller.get();
        JSONObject user = new JSONObject().put(decode(-59018726422504L), "u7");

        // The listener is called directly with a null view and position 0; only the user object is
        // used in the checks.
        activity.adapter.clickListener.onItemClick(null, user, 0);

        assertEquals(user, AppHelper.cachedJson.getJSONObject(decode(-59147575441384L)));
        // The picture address is the config prefix plus the user's id: "pic/" + "u7" gives
        // "pic/u7".
        assertEquals("pic/u7", AppHelper.cachedJson.getString(decode(-59100330801128L)));
        assertEquals(0, AppHelper.cachedJson.getJSONArray(decode(-59005841520616L)).length());
        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // An inner-class task needs the activity as its outer instance; it is never executed, only
        // passed to the updater.
        CustomSearchActivity.FetchUsersTask task = activity.new FetchUsersTask();
        activity.adapter.users = new JSONArray();
        // With an empty user list the updater shows notFoundView, and with one user it hides it.
        new EmptyStateUpdater(task).run();
        assertEquals(View.VISIBLE, activity.notFoundView.getVisibility());
        activity.adapter.users = new JSONArray().put(user);
        new EmptyStateUpdater(task).run();
        assertEquals(View.GONE, activity.notFoundView.getVisibility());
    }

    @Test
    public void nearbyWithoutPermissionAsksForItAndKeepsCoinButtons() throws Exception {
        AppHelper.remoteConfig = new JSONObject();
        // Robolectric has not granted the location permission here, so the screen opens its
        // permission dialog during setup.
        NearLocationActivity activity = Robolectric.buildActivity(NearLocationActivity.class).setup().get();

        android.app.Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission.isShowing());
        permission.findViewById(R.id.btnLogout).performClick();
        // The dialog's button requests the permission with request code 1 and closes the dialog.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(!permission.isShowing());

        activity.findViewById(R.id.coin_box).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is started with a decoded boolean extra set to true, and the nearby screen
        // finishes.
        assertTrue(next.getBooleanExtra(decode(-17726910838760L), false));
        assertTrue(activity.isFinishing());

        NearLocationActivity.FetchDataTask task = activity.new FetchDataTask();
        activity.adapter.users = new JSONArray().put(new JSONObject());
        // A list with one user makes the refresh runnable hide the empty view.
        new NearLocationRefreshTask(task).run();
        assertEquals(View.GONE, activity.notFoundView.getVisibility());
    }
}
