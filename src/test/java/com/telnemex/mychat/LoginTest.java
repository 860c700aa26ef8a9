/*
 * Runs the login screens. LoginActivity checks the phone number and hands over to LoginActivity2,
 * which checks the code and starts verification, either from a typed code or from an SMS Retriever
 * broadcast. Before any screen starts, AsyncTasks are set to run on the calling thread, the
 * package gets a fixed signature, and three preference keys get a Base64 value. The static fields
 * that carry the number, the code and the live activities between screens are cleared after every
 * test.
 */
package com.telnemex.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;
import app.chat.ui.AppHelper;
import com.google.android.gms.common.api.Status;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Jobs: send / verify login code, and the code filled in from the retrieved SMS. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        // Runnable::run makes every AsyncTask run on the calling thread, so a task's outcome is in
        // place when performClick returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        // A fixed signature is set on the package info, so code that reads the app's signatures
        // finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a1b")};
        // Stored language choice (Base64 text, as encode writes it on a device). With nothing stored, the
        // string stand-in makes encode's fallback the default, which is no Base64 and stops every screen
        // at AppHelper.getEncodedString.
        for (long key : new long[] {-14664599156712L, -14634534385640L, -14853577717736L}) {
            // commit() writes synchronously, so the values are stored before the screen reads
            // them.
            AppHelper.prefs.edit().putString(decode(key), "aaaa").commit();
        }
    }

    @After
    public void tearDown() {
        // These statics outlive the activities. Clearing them keeps one test's number, code or
        // activity from showing up in the other.
        AppHelper.loginActivity = null;
        AppHelper.loginActivity2 = null;
        LoginActivity.mobile = null;
        LoginActivity2.code = null;
    }

    /** VerifyCodeTask.onPreExecute asks for its font asset by a hidden name (LoginActivity2.java:233). */
    private static void pastHiddenFont(Runnable submit) {
        try {
            submit.run();
        } catch (RuntimeException e) {
            // Only this font-asset failure is swallowed; any other RuntimeException still fails
            // the test. String.valueOf covers a null message.
            if (!String.valueOf(e.getMessage()).equals("Font asset not found " + decode(-65508422006760L))) {
                throw e;
            }
        }
    }

    @Test
    public void sendCodeScreenChecksTheNumberAndOpensTheCodeScreenWhichVerifies() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(login, AppHelper.loginActivity);
        login.findViewById(R.id.btn_send_sms).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Empty input gets enter_mobile. "123" is then rejected with mobile_invalid, and no number
        // is stored.
        assertEquals(login.getString(R.string.enter_mobile), ShadowToast.getTextOfLatestToast());
        login.mobileInput.setText("123");
        login.findViewById(R.id.btn_send_sms).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.mobile_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(LoginActivity.mobile);

        // What SendCodeTask posts on status 1.
        new OpenLoginRunnable(login.new SendCodeTask()).run();
        assertEquals(LoginActivity2.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        LoginActivity2 verify = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        verify.codeInput.setText("12345");
        verify.findViewById(R.id.btn_verify_sms).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Five digits get code_invalid and no progress dialog. Four digits pass the check and the
        // task starts, reaching the font lookup.
        assertEquals(verify.getString(R.string.code_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(verify.progressDialog);
        verify.codeInput.setText("4711");
        pastHiddenFont(() -> verify.findViewById(R.id.btn_verify_sms).performClick());
        // The accepted code is kept in the static LoginActivity2.code.
        assertEquals("4711", LoginActivity2.code);
    }

    @Test
    public void retrievedSmsFillsAndSubmitsTheCodeKeepingItsLeadingZero() {
        LoginActivity2 verify = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        // Status code 0 is the Play services success code, and the SMS text is just the code.
        Intent sms = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(0))
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "0421");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Idling delivers the broadcast to the screen's receiver, which fills in and submits the
        // code, reaching the same font lookup.
        pastHiddenFont(() -> shadowOf(Looper.getMainLooper()).idle());
        // "0421" keeps its leading zero, so the code is handled as text throughout, not parsed as
        // a number.
        assertEquals("0421", verify.codeInput.getText().toString());
        assertEquals("0421", LoginActivity2.code);
    }
}
