package com.telnemex.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static strings.StringDecoder.decode;

import android.app.Application;
import androidx.appcompat.app.AppCompatDelegate;
import app.chat.ui.AppHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: app init, MyChatApplication as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void manifestApplicationStartsAnalyticsPrefsAndNightMode() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MyChatApplication);
        assertSame(application, AppHelper.appContext);
        assertSame(application.getSharedPreferences(decode(-6036009859048L), 0), AppHelper.prefs);
        assertSame(application, app.ui.AppHelper.appContext);
        assertSame(application.getSharedPreferences(decode(-127270051723240L), 0), app.ui.AppHelper.prefs);
        // Nothing stored under the flag: day mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // Analytics: key handed over, set-up queued once on the agent, whose thread runs the tasks.
        assertEquals(decode(-69524216428520L), f1.a_2.a().i);
        assertTrue(analytics.b_2.p.get());
        for (int i = 0; i < 100 && analytics.b_2.k().continueSessionMillis != 10000L; i++) {
            Thread.sleep(20);
        }
        assertEquals(10000L, analytics.b_2.k().continueSessionMillis);
    }
}
