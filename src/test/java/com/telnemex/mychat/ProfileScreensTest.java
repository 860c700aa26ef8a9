/*
 * Robolectric tests that build several profile-side screens and check what each one shows or
 * starts next: the partner profile filled from cached user JSON, a picture message row that opens
 * a full-screen image, the edit screen's chooser that launches a cropper, the block list and rules
 * screens, and an interstitial activity. Every test works through the static fields of AppHelper,
 * so setUp and tearDown both run ScreenFixtures.reset to stop one test's values from reaching the
 * next. Results are read from views, from the latest dialog, or from the intent the shadow
 * activity recorded as started.
 */
package com.telnemex.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import app.chat.ui.AppHelper;
import app.social.MessageAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import model.ChatMessage;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Partner profile, full-screen picture, edit profile's cropper, block list, rules and interstitial. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    @Before
    public void setUp() {
        // reset sets remoteConfig to null, so it has to run before the empty config is assigned;
        // in the other order remoteConfig would end up null.
        ScreenFixtures.reset();
        AppHelper.remoteConfig = new JSONObject();
        ScreenFixtures.storeRecords();
    }

    @After
    public void tearDown() {
        ScreenFixtures.reset();
    }

    @Test
    public void partnerProfileShowsTheCachedUser() throws Exception {
        // The value 25 is put twice, once as a number and once as a string, under different
        // decoded keys.
        JSONObject user = new JSONObject().put(decode(-30607517759464L), decode(-30521618413544L))
                .put(decode(-29155818813416L), "Sara").put(decode(-29087099336680L), 25).put(decode(-28971135219688L), "25")
                .put(decode(-28880940906472L), "hi there").put(decode(-28807926462440L), 0)
                .put(decode(-28734912018408L), 1).put(decode(-28593178097640L), 1);
        AppHelper.cachedJson = new JSONObject();
        // The same user object is stored under each of eight decoded keys, so the profile screen
        // finds Sara whichever of these keys it reads.
        for (long id : new long[] {-30654762399720L, -29203063453672L, -29134343976936L, -29018379859944L,
                -28928185546728L, -28855171102696L, -28782156658664L, -28640422737896L}) {
            AppHelper.cachedJson.put(decode(id), user);
        }
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        assertEquals("Sara", profile.nameText.getText().toString());
        // The age label is the age text followed by a decoded suffix, for example "25" plus that
        // suffix.
        assertEquals("25" + decode(-28953955350504L), profile.ageText.getText().toString());
        assertEquals("hi there", profile.aboutText.getText().toString());
        assertEquals(AppHelper.provinces[0], profile.provinceText.getText().toString());
        assertEquals(decode(-30762136582120L), profile.genderText.getText().toString());
    }

    @Test
    public void ownPictureMessageOpensFullScreenPicture() throws Exception {
        // Both config arrays hold the single prefix "host/", and the image extra of the started
        // intent must begin with it.
        AppHelper.remoteConfig.put(decode(-2720295106536L), new JSONArray().put("host/"))
                .put(decode(-2673050466280L), new JSONArray().put("host/"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The message text puts "f.jpg" between a decoded prefix and a decoded suffix; the adapter
        // is expected to render it as a row with an image_content view.
        ChatMessage picture = new ChatMessage(1, "t", 4, decode(-43969161017320L) + "f.jpg" + decode(-43934801278952L), true, 1);
        MessageAdapter adapter = new MessageAdapter(host, new ArrayList<>(Arrays.asList(picture)));
        // A null convertView makes the adapter inflate a new row; the ListView serves only as the
        // parent.
        View row = adapter.getView(0, null, new ListView(host));

        row.findViewById(R.id.image_content).performClick();

        // getNextStartedActivity removes the recorded intent, so a second call would return null.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra(decode(-41894691813352L)).startsWith("host/"));
        Activity image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        assertTrue(image.findViewById(R.id.image).isShown());
    }

    @Test
    public void editProfilePictureTapLaunchesCropper() {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();

        edit.findViewById(R.id.profile).performClick();
        android.app.Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.btnGo).performClick();

        // The choose button closes the dialog and also starts the cropper for a result.
        assertFalse(choose.isShowing());
        assertEquals("com.canhub.cropper.CropImageActivity",
                shadowOf(edit).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void blockListWithoutReadableRecordsShowsEmptyViewAndRulesGoBack() {
        // Only the three fixed records are stored, so the block list finds no readable entries and
        // shows its empty view.
        BlockListActivity blockList = Robolectric.buildActivity(BlockListActivity.class).setup().get();
        assertEquals(blockList.getString(R.string.label_blocked_users),
                ((androidx.appcompat.widget.Toolbar) blockList.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, blockList.notFoundView.getVisibility());
        // An identity check that the screen has registered itself in a static field; reset does
        // not clear that field, so the test clears it at the end.
        assertTrue(AppHelper.blockListActivity == blockList);

        RulesActivity rules = Robolectric.buildActivity(RulesActivity.class).setup().get();
        assertTrue(((TextView) rules.findViewById(R.id.dialog_message)).getText().length() > 0);
        rules.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(rules).getNextStartedActivity().getComponent().getClassName());
        AppHelper.blockListActivity = null;
    }

    @Test
    public void interstitialGetsItsFlagsFromConfigAndCloses() throws Exception {
        // Two booleans and the number 7 are stored under decoded keys; AdActivity is expected to
        // expose them as firstFlag true, secondFlag false and adValue 7.
        AppHelper.remoteConfig.put(decode(-12787698448360L), true).put(decode(-12620194723816L), false)
                .put(decode(-12448396031976L), 7);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.showInterstitialAd(host);
        Intent intent = shadowOf(host).getNextStartedActivity();

        // AdActivity is built from the same intent that showInterstitialAd started, so whatever
        // that intent carries reaches the new screen.
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();

        assertTrue(ad.firstFlag);
        assertFalse(ad.secondFlag);
        assertEquals(7, ad.adValue);
        // The close control is taken to be the second child of the ad image's parent, so changing
        // the order of that group breaks this lookup.
        View close = ((android.view.ViewGroup) ad.adImageView.getParent()).getChildAt(1);
        close.performClick();
        assertTrue(ad.isFinishing());
    }
}
