/*
 * Tests the payment, profile-edit and partner-profile screens, each filled from
 * AppHelper.remoteConfig under Robolectric. Payment shows three price strings, or returns home
 * during creation when a decoded switch is 0. Edit profile fills its form from the config and
 * refuses a short name with a toast. The chat header opens ProfileActivity, whose fields come from
 * nested config objects. The static config, chat screen and adapter are cleared after each test.
 */
package org.elnebex.chat7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.content.Intent;
import android.view.View;
import app.ui.AppHelper;
import com.telnemex.mychat.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 6: E/PaymentActivity, E/EditProfileActivity and E/ProfileActivity (opened from the chat header). */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndPaymentTest {

    @After
    public void reset() {
        // Static fields outlive each activity, so they are cleared here to keep tests apart.
        AppHelper.remoteConfig = null;
        AppHelper.chatActivity = null;
        ChatActivity2.adapter = null;
    }

    /**
     * Returns the class name of the next recorded started intent, or null when none is left.
     */
    static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void paymentShowsPricesOrReturnsHomeWhenSwitchedOff() throws Exception {
        // onResume starts PaymentTask, whose onPreExecute (PaymentActivity:298) loads a font asset of
        // hidden name; the screen is created only.
        AppHelper.remoteConfig = new JSONObject().put(decode(-89701972785128L), 1)
                .put(decode(-89676202981352L), "5").put(decode(-89624663373800L), "20").put(decode(-89573123766248L), "50");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).create().get();
        // With the switch at 1, the prices "5", "20" and "50" land in the one-month, six-month and
        // unlimited fields.
        assertEquals("5", payment.txtOneMonth.getText().toString());
        assertEquals("20", payment.txtSixMonth.getText().toString());
        assertEquals("50", payment.txtUnlimited.getText().toString());
        // The back image starts MainActivity.
        payment.findViewById(R.id.img_back).performClick();
        assertEquals(MainActivity.class.getName(), next(payment));

        // The same config object is changed in place, so the second screen sees the switch at 0,
        // starts MainActivity and finishes during onCreate.
        AppHelper.remoteConfig.put(decode(-89701972785128L), 0);
        PaymentActivity off = Robolectric.buildActivity(PaymentActivity.class).create().get();
        assertEquals(MainActivity.class.getName(), next(off));
        assertTrue(off.isFinishing());
    }

    @Test
    public void editProfileFillsTheFormAndRefusesShortNames() throws Exception {
        // The config gives the name under two keys, an age of "25", an about text, a location and
        // two numeric fields at 1. With those, the form shows the texts and checks the man radio.
        AppHelper.remoteConfig = new JSONObject().put(decode(-118357994584040L), "Sara")
                .put(decode(-118242030467048L), "Sara").put(decode(-118220555630568L), "25")
                .put(decode(-118203375761384L), "about me").put(decode(-118177605957608L), "Tabriz")
                .put(decode(-118138951251944L), 1).put(decode(-118108886480872L), 1);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals("Sara", edit.nameInput.getText().toString());
        assertEquals("25", edit.ageInput.getText().toString());
        assertEquals("about me", edit.aboutInput.getText().toString());
        assertEquals("Tabriz", edit.locationInput.getText().toString());
        assertTrue(edit.manRadio.isChecked());

        // A valid name starts SaveProfileTask, whose onPreExecute (EditProfileActivity:615) loads a font
        // asset of hidden name; a short one is refused on the device.
        edit.nameInput.setText(" ab ");
        // The spaced two-letter name is refused with the R.string.toast_name_letter_error toast
        // instead of being saved. Cancel then starts MainActivity.
        edit.saveButton.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_name_letter_error), ShadowToast.getTextOfLatestToast());
        edit.cancelButton.performClick();
        assertEquals(MainActivity.class.getName(), next(edit));
    }

    @Test
    public void chatHeaderOpensThePartnerProfile() throws Exception {
        // The partner has the same shape as the bot in the chat tests. The config adds a decoded
        // flag at 1 and five nested objects, each holding one field: name, age, about, location
        // and a 0 value.
        JSONObject bot = new JSONObject().put("name", "Sara").put("id", 11).put("profile_last_change", "p");
        AppHelper.remoteConfig = new JSONObject().put("f_user", bot).put(decode(-104300566624232L), 1)
                .put(decode(-104274796820456L), new JSONObject().put(decode(-104244732049384L), "Sara"))
                .put(decode(-104223257212904L), new JSONObject().put(decode(-104193192441832L), "24"))
                .put(decode(-104176012572648L), new JSONObject().put(decode(-104145947801576L), "hi"))
                .put(decode(-104120177997800L), new JSONObject().put(decode(-104090113226728L), "Yazd"))
                .put(decode(-104051458521064L), new JSONObject().put(decode(-104021393749992L), 0));
        // The chat is built without extras, so no previous_activity is set.
        ChatActivity2 chat = Robolectric.buildActivity(ChatActivity2.class).setup().get();
        chat.profileImage.performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());

        // Building from the captured intent gives the profile screen whatever the chat put in it.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        assertEquals("Sara", profile.nameText.getText().toString());
        assertEquals("24", profile.ageText.getText().toString());
        assertEquals("hi", profile.aboutText.getText().toString());
        assertEquals("Yazd", profile.locationText.getText().toString());
        // The 0 field comes out as a decoded text in the gender view, and the block and report
        // buttons stay GONE.
        assertEquals(decode(-103991328978920L), profile.genderText.getText().toString());
        assertEquals(View.GONE, profile.blockButton.getVisibility());
        assertEquals(View.GONE, profile.reportButton.getVisibility());
    }
}
