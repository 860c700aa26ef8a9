/*
 * Checks how the startup screen reacts to server config without running its lifecycle. Each test
 * builds a SplashActivity that has not been created and then calls the config task's
 * onPostExecute, the dialog buttons, the click listeners or the retry dialog listener directly.
 * The tests set the static AppHelper fields that these classes read, and tearDown clears them.
 * AsyncTask bodies run inline, and the main looper's clock is moved by hand to reach delayed
 * steps.
 */
package com.telnemex.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import app.chat.ui.AppHelper;
import app.chat.ui.SplashRetryDialogListener;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Job: startup config. SplashActivity.onCreate stops where it asks for a system service by a hidden
 * name, so the screen is built without onCreate and its task and dialog buttons are driven as the
 * app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() {
        // Makes AsyncTask bodies run on the calling thread, so any task that a click starts
        // finishes before the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // AppHelper's static fields outlive a single test, so they are cleared to keep one test's
        // config or screen from reaching the next.
        AppHelper.remoteConfig = null;
        AppHelper.splashActivity = null;
    }

    /**
     * buildActivity(...).get() only creates the instance and calls no lifecycle method, so a field
     * such as dialog holds only what the test's own calls set.
     */
    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).get();
    }

    @Test
    public void failedConfigShowsNoConnectionDialogWhoseButtonsRetryOrLeave() {
        SplashActivity activity = splash();
        // Passes a reply string straight to onPostExecute and skips the background step; the
        // assertion below shows that the task treats this reply as a failure.
        activity.new ServerConfigTask().onPostExecute(decode(-112254846056424L));
        assertTrue(activity.dialog.isShowing());

        // Retry dismisses the dialog but keeps the activity alive, so a new attempt can show the
        // dialog again.
        activity.dialog.findViewById(R.id.btnRetry).performClick();
        assertFalse(activity.dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Continue finishes the screen without starting another activity, which the null
        // next-intent confirms.
        activity.dialog.findViewById(R.id.btnContinue).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a reply whose config cannot be read back gets the same dialog instead of a splash that never moves on
        SplashActivity unreadable = splash();
        unreadable.new ServerConfigTask().onPostExecute("{}");
        assertTrue(unreadable.dialog.isShowing());
    }

    @Test
    public void updateButtonsOpenTheStoreLinkOrGoOn() throws Exception {
        String link = "market://details?id=com.telnemex.mychat";
        // Two groups of entries feed the two update listeners and share one link, so both intents
        // can be checked against the same Uri.
        AppHelper.remoteConfig = new JSONObject()
                // optional update (SplashActionClickListener): the package is pinned
                .put(decode(-28339775027176L), new JSONObject().put(decode(-28288235419624L), link))
                .put(decode(-28120731695080L), new JSONObject().put(decode(-28069192087528L), "com.android.vending"))
                .put(decode(-28000472610792L), new JSONObject().put(decode(-27948933003240L), "com.android.vending"))
                // forced update (SplashLinkClickListener): the compared value, so no package
                .put(decode(-26596018305000L), new JSONObject().put(decode(-26544478697448L), link))
                .put(decode(-28575998228456L), new JSONObject().put(decode(-28524458620904L), " " + decode(-28460034111464L)));

        SplashActivity optional = splash();
        // The test passes a null view, and the assertions show the click works without it; the
        // listener reaches the activity through the task's outer instance.
        new SplashActionClickListener(optional.new ServerConfigTask()).onClick(null);
        Intent intent = shadowOf(optional).getNextStartedActivity();
        assertEquals(decode(-28236695812072L), intent.getAction());
        assertEquals(Uri.parse(link), intent.getData());
        assertEquals("com.android.vending", intent.getPackage());
        // The splash finishes right after starting the store intent, so back does not return to
        // it.
        assertTrue(optional.isFinishing());

        SplashActivity forced = splash();
        new SplashLinkClickListener(forced.new ServerConfigTask()).onClick(null);
        intent = shadowOf(forced).getNextStartedActivity();
        assertEquals(decode(-26492939089896L), intent.getAction());
        assertEquals(Uri.parse(link), intent.getData());
        // No package is set on the forced-update intent, so the link can go to any app that
        // handles it.
        assertNull(intent.getPackage());
        assertTrue(forced.isFinishing());

        SplashActivity exit = splash();
        // Close finishes the splash and starts nothing.
        new SplashCloseClickListener(exit.new ServerConfigTask()).onClick(null);
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());

        SplashActivity goOn = splash();
        // Enter opens MainActivity and finishes the splash.
        new SplashEnterClickListener(goOn.new ServerConfigTask()).onClick(null);
        assertEquals(MainActivity.class.getName(), shadowOf(goOn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(goOn.isFinishing());
    }

    @Test
    public void vpnRetryLoadsAgainAndOpensMainAfterTheTwoSecondDelay() {
        SplashActivity activity = splash();
        // configReady marks the config as loaded, so only the delay is left before MainActivity
        // can open.
        activity.configReady = true;
        new SplashRetryDialogListener(activity).onClick(null, 0);
        // At 1900 ms nothing has started yet; another 100 ms reaches 2000 ms, when the delayed
        // step sets delayElapsed and, with the config ready, opens MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.delayElapsed);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
