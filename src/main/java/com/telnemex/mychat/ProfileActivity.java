/*
 * Shows a read-only profile of the user held in AppHelper.cachedJson, which the previous screen must
 * fill before starting this activity. onCreate loads the picture with Glide, using the default
 * drawable when the picture field equals a fixed value and a URL from AppHelper.makeSecureKey
 * otherwise. It then fills the name, age, about, province and gender views from the same nested
 * object.
 */
package com.telnemex.mychat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.chat.ui.AppHelper;
import app.chat.ui.ProfileImageLoadListener;
import strings.StringDecoder;
import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import app.chat.ui.BaseActivity;

public class ProfileActivity extends BaseActivity {

    public CircleImageView profileImage;
    public TextView nameText;
    public TextView genderText;
    public TextView ageText;
    public TextView provinceText;
    public TextView aboutText;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        AppHelper.applyLocaleToActivity(this, 7);
        // The locale and the no-title feature are applied before super.onCreate and
        // setContentView, because a window feature cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AppHelper.profileActivity = this;
        setContentView(R.layout.activity_profile);

        profileImage = (CircleImageView) findViewById(R.id.profile);
        nameText = (TextView) findViewById(R.id.edittext_name);
        ageText = (TextView) findViewById(R.id.edittext_age);
        provinceText = (TextView) findViewById(R.id.edittext_ostan);
        aboutText = (TextView) findViewById(R.id.edittext_about);
        genderText = (TextView) findViewById(R.id.edittext_gender);


        // The image and the text fields use separate try blocks, so a JSON error in one still lets
        // the other run.
        try {
            String profilePicture = AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-30654762399720L)).getString(StringDecoder.decode(-30607517759464L));
            if (profilePicture.equals(StringDecoder.decode(-30521618413544L))) {
                Glide
                        .with(this)
                        .load(R.drawable.default_profile)
                        .centerCrop()
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .dontAnimate()
                        .into(profileImage);
            } else {

                // For a custom picture, the URL is built from an int and a string field of the
                // cached user object, and a ProfileImageLoadListener bound to this activity is
                // attached.
                Glide
                        .with(this)
                        .load(AppHelper.makeSecureKey(AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-30435719067624L)).getInt(StringDecoder.decode(-30388474427368L)), AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-30375589525480L)).getString(StringDecoder.decode(-30328344885224L))))
                        .centerCrop()
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .listener(new ProfileImageLoadListener(ProfileActivity.this))
                        .dontAnimate()
                        .into(profileImage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            nameText.setText(AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-29203063453672L)).getString(StringDecoder.decode(-29155818813416L)));
            // An age of 0 shows a fixed placeholder text; any other age is shown as its string
            // with a fixed suffix appended.
            if (AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-29134343976936L)).getInt(StringDecoder.decode(-29087099336680L)) == 0) {
                ageText.setText(StringDecoder.decode(-29069919467496L));
            } else
                ageText.setText(AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-29018379859944L)).getString(StringDecoder.decode(-28971135219688L)) + StringDecoder.decode(-28953955350504L));
            aboutText.setText(AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-28928185546728L)).getString(StringDecoder.decode(-28880940906472L)));
            // The int field must be a valid index into AppHelper.provinces, whose entry is shown
            // as the province.
            provinceText.setText(AppHelper.provinces[AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-28855171102696L)).getInt(StringDecoder.decode(-28807926462440L))]);

            // Gender values 0, 1 and 2 each map to a fixed text, and any other value leaves the
            // view as laid out; the field is read again from the cached object in each branch.
            if (AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-28782156658664L)).getInt(StringDecoder.decode(-28734912018408L)) == 0) {
                genderText.setText(StringDecoder.decode(-28704847247336L));
            } else if (AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-28640422737896L)).getInt(StringDecoder.decode(-28593178097640L)) == 1) {
                genderText.setText(StringDecoder.decode(-30762136582120L));
            } else if (AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-30744956712936L)).getInt(StringDecoder.decode(-30697712072680L)) == 2) {
                genderText.setText(StringDecoder.decode(-30667647301608L));
            }
        } catch (JSONException e) {
            // An error stops the remaining fields, while those set before it keep their new
            // values.
            e.printStackTrace();
        }
        AppHelper.updateAdCounter(this);
    }

    /**
     * Matches an XML onClick handler signature and only delegates to onBackPressed.
     */
    public void BackPressed(View v) {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
