/*
 * Tests the splash screen and the home screen under Robolectric. The splash either shows a
 * no-connection dialog, when no config is in memory and none is loaded, or starts MainActivity at
 * once when AppHelper.remoteConfig is set. Home fills two names from the config and runs a
 * MainProgressTimer countdown that opens OnlineUsersActivity0 unless it is left first. Home also
 * opens ChatListActivity for the first unread total after a start. AsyncTasks run inline, and the
 * static config and ready flag are reset after each test.
 */
package org.elnebex.chat7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.ui.AppHelper;
import app.ui.MainProgressTimer;
import app.ui.MainStatusUpdater;
import com.telnemex.mychat.R;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import registry.ActivityRegistry;

/** Jobs 1 and 2: the entry E/SplashActivity and the home E/MainActivity with its search countdown. */
@RunWith(RobolectricTestRunner.class)
public class EntryAndHomeTest {

    @Before
    public void runTasksInline() {
        // Each AsyncTask's background work runs at once on the calling thread, so its results are
        // already posted when the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        // Static fields outlive each activity, so they are cleared here to keep tests apart.
        AppHelper.remoteConfig = null;
        AppHelper.ready = false;
    }

    /**
     * Returns the class name of the next recorded started intent, or null when none is left. Each
     * call removes one intent from the queue.
     */
    static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void splashWithoutConfigShowsNoConnectionDialogAndCloseFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling lets the splash finish its posted work before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppHelper.ready);
        // The splash sets AppHelper.ready and takes slot 2 of ActivityRegistry.
        assertSame(splash, ActivityRegistry.activities[2]);
        assertNull(AppHelper.remoteConfig);
        assertNull(next(splash));
        // Without a config the splash starts nothing and keeps the shown dialog in splash.dialog.
        Dialog first = ShadowDialog.getLatestDialog();
        assertSame(splash.dialog, first);
        assertTrue(first.isShowing());
        // Retry dismisses the first dialog, and after idling a different dialog stands in
        // splash.dialog and is showing. Continue then finishes the splash.
        first.findViewById(R.id.btnRetry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertTrue("retry sends the request again", splash.dialog != first && splash.dialog.isShowing());
        splash.dialog.findViewById(R.id.btnContinue).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithConfigInMemoryOpensMain() throws Exception {
        // As after a payment (PaymentActivity restarts the splash): the config is already in memory.
        AppHelper.remoteConfig = new JSONObject().put(decode(-131191356864488L), "Sara");
        // With a config already present the splash skips loading, starts MainActivity and
        // finishes.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    /**
     * Three decoded keys hold "Sara" twice and "Reza" once, which the home screen shows in
     * userName and userNameSecondary.
     */
    static JSONObject homeConfig() throws Exception {
        return new JSONObject()
                .put(decode(-131371745490920L), "Sara")
                .put(decode(-131191356864488L), "Sara")
                .put(decode(-131169882028008L), "Reza");
    }

    @Test
    public void homeFillsNamesAndCountdownOpensBotCards() throws Exception {
        AppHelper.remoteConfig = homeConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The home screen takes slot 1 of ActivityRegistry.
        assertSame(main, ActivityRegistry.activities[1]);
        assertEquals("Sara", main.userName.getText().toString());
        assertEquals("Reza", main.userNameSecondary.getText().toString());

        // Start shows the search panel and begins a MainProgressTimer of either 2000 or 3000 ms.
        main.startButton.performClick();
        assertEquals(View.VISIBLE, main.searchUserPanel.getVisibility());
        assertTrue(main.countDownTimer instanceof MainProgressTimer);
        assertTrue(main.timerDurationMs == 2000 || main.timerDurationMs == 3000);
        // After 1000 ms the progress is strictly between 0 and 100 for either duration. 2100 ms
        // more makes 3100 ms, past the longer 3000 ms, so progress reaches 100 and
        // OnlineUsersActivity0 opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(main.progressIndicator.getProgress() > 0 && main.progressIndicator.getProgress() < 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        assertEquals(100, main.progressIndicator.getProgress());
        assertEquals(OnlineUsersActivity0.class.getName(), next(main));
        assertTrue(main.isFinishing());
        // A second read finds no further intent, so the timer's end started exactly one activity.
        assertNull("opened once", next(main));
    }

    @Test
    public void homeCountdownStopsWhenLeftOrCancelled() throws Exception {
        AppHelper.remoteConfig = homeConfig();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        main.startButton.performClick();
        // Back while searching hides the panel as GONE and cancels the countdown, so 4 s later,
        // past either duration, nothing has opened.
        main.onBackPressed();
        assertEquals(View.GONE, main.searchUserPanel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(next(main));

        // The countdown is restarted and the chats button opens ChatListActivity. Destroying the
        // screen must then stop the timer before its end fires.
        main.startButton.performClick();
        main.chatsButton.performClick();
        assertEquals(ChatListActivity.class.getName(), next(main));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull("the countdown of a left screen opens nothing", next(main));
    }

    @Test
    public void drawerItemsOpenProfileEditAndPayment() throws Exception {
        AppHelper.remoteConfig = homeConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile entry opens EditProfileActivity, and the subscribe entry opens
        // PaymentActivity and leaves home finishing.
        main.profileMenu.performClick();
        assertEquals(EditProfileActivity.class.getName(), next(main));
        main.findViewById(R.id.linearSubscribe).performClick();
        assertEquals(PaymentActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeWithoutConfigGoesBackToSplash() {
        // finish() in onCreate skips the rest of the lifecycle on a device; Robolectric would go on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(SplashActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void unreadCountShowsAndOpensChatsOnceAfterStart() throws Exception {
        // MainActivity.onResume posts the unread total through MainStatusUpdater (its stored list is
        // read through the hidden charset, so the test posts the total itself).
        AppHelper.remoteConfig = homeConfig().put(decode(-115287092967400L), 1);
        // The extra decoded key set to 1 is part of this test's config. AppHelper.ready is set
        // true after setup to mark a fresh start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHelper.ready = true;

        // The first total, 3, shows the badge, opens ChatListActivity and clears ready, so later
        // totals only update the badge.
        new MainStatusUpdater(main, 3).run();
        assertEquals(View.VISIBLE, main.unreadCount.getVisibility());
        assertTrue(main.unreadCount.getText().toString().startsWith("3"));
        assertEquals(ChatListActivity.class.getName(), next(main));
        assertFalse(AppHelper.ready);

        new MainStatusUpdater(main, 2).run();
        assertNull("only the first total after start opens the chats", next(main));
        // A total of 0 hides the badge as INVISIBLE.
        new MainStatusUpdater(main, 0).run();
        assertEquals(View.INVISIBLE, main.unreadCount.getVisibility());
    }
}
