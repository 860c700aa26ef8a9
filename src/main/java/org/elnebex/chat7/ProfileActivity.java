/*
 * Shows one profile with image, name, age, about, location and gender, plus block and report
 * buttons that each open a confirmation dialog. Text fields come from a nested object in
 * AppHelper.remoteConfig. The image is chosen from three cases: a URL built with
 * buildRandomizedText from remote config when AppHelper.chatActivity is non-null, the bundled
 * default drawable when a cachedJson field matches a decoded value, or else a URL built with
 * buildRandomLabel from cachedJson. A remote config flag of 1 hides both the block and report
 * buttons.
 */
package org.elnebex.chat7;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telnemex.mychat.R;

import app.ui.AppHelper;
import app.ui.ProfileImageRequestListener;
import app.ui.ProfileAvatarRequestListener;
import app.ui.ProfileDismissListener;
import app.ui.ProfileBlockToastListener;
import app.ui.ProfileCancelListener;
import app.ui.ProfileToastListener;
import app.chat.ui.BaseActivity;

import org.json.JSONException;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import static strings.StringDecoder.decode;

public class ProfileActivity extends BaseActivity {
    public ImageView profileImage;
    public TextView nameText;
    public TextView ageText;
    public TextView locationText;
    public TextView aboutText;
    public TextView genderText;
    public ImageView backButton;
    public ImageView reportButton;
    public ImageView blockButton;

    /**
     * Shared by the block and report dialogs; each click replaces it with a new dialog.
     */
    public AlertDialog dialog;
    public static final int NO_REQUEST_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Locale is applied before super.onCreate and setContentView so the inflated text uses it.
        AppHelper.registerAndApplyLocale(this, 7);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile98);

        profileImage = findViewById(R.id.profile);
        nameText = findViewById(R.id.edittext_name);
        ageText = findViewById(R.id.edittext_age);
        locationText = findViewById(R.id.edittext_location);
        aboutText = findViewById(R.id.edittext_about);
        genderText = findViewById(R.id.edittext_gender);
        backButton = findViewById(R.id.img_back);
        reportButton = findViewById(R.id.img_report);
        blockButton = findViewById(R.id.img_block);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // OK goes to ProfileBlockToastListener and Cancel to ProfileDismissListener, both given
        // this activity.
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);

                builder.setPositiveButton(AppHelper.getLocalizedString(R.string.bt_ok), new ProfileBlockToastListener(ProfileActivity.this));
                builder.setNegativeButton(AppHelper.getLocalizedString(R.string.bt_cancel), new ProfileDismissListener(ProfileActivity.this));

                dialog = builder.create();
                LayoutInflater inflater = ProfileActivity.this.getLayoutInflater();
                dialog.setView(inflater.inflate(R.layout.custom_native_dialog, null));
                // show() must come first, because the custom view and the buttons do not exist
                // until then, and getButton would return null.
                dialog.show();
                TextView txt = dialog.findViewById(R.id.dialog_message);
                txt.setText(AppHelper.getLocalizedString(R.string.block_user_message));
                Typeface font;
                // The typeface is loaded from assets on every click. The buttons then get it at 17
                // scaled pixels, since setTextSize(float) uses SP.
                font = Typeface.createFromAsset(getAssets(), decode(-105451617859560L));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(font);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(17);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(font);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(17);
            }
        });

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                // Same structure as the block dialog, but with the report layout and the
                // ProfileToastListener and ProfileCancelListener pair.
                builder.setPositiveButton(AppHelper.getLocalizedString(R.string.bt_ok), new ProfileToastListener(ProfileActivity.this));
                builder.setNegativeButton(AppHelper.getLocalizedString(R.string.bt_cancel), new ProfileCancelListener(ProfileActivity.this));
                dialog = builder.create();
                LayoutInflater inflater = ProfileActivity.this.getLayoutInflater();
                dialog.setView(inflater.inflate(R.layout.report_dialog98, null));
                dialog.show();
                TextView txt = dialog.findViewById(R.id.dialog_message);
                // The message here is a decoded string rather than a localized resource.
                txt.setText(decode(-105412963153896L));
                Typeface font;
                font = Typeface.createFromAsset(getAssets(), decode(-105073660737512L));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(font);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(17);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(font);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(17);
            }
        });

        try{
            // When the lookup throws, both buttons keep their layout visibility.
            if(AppHelper.remoteConfig.getInt(decode(-104300566624232L)) == 1){
                blockButton.setVisibility(View.GONE);
                reportButton.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();

        }

        try {
            // A non-null chatActivity selects the remote-config profile. Only this branch sets a
            // disk cache strategy, ALL, which caches both the source and transformed images.
            if (AppHelper.chatActivity != null) {
                com.bumptech.glide.Glide.with(this)
                        .load(AppHelper.buildRandomizedText(AppHelper.remoteConfig.getJSONObject(decode(-103823825254376L)).getInt(decode(-103793760483304L)), AppHelper.remoteConfig.getJSONObject(decode(-103780875581416L)).getString(decode(-103750810810344L))))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .listener(new ProfileImageRequestListener(this))
                        .dontAnimate()
                        .into(profileImage);

            } else if (AppHelper.cachedJson.getJSONObject(decode(-103664911464424L)).getString(decode(-103617666824168L)).equals(decode(-103531767478248L))) {
                // Loads the bundled default drawable, the same one used as the placeholder in
                // every branch.
                com.bumptech.glide.Glide.with(this)
                        .load(R.drawable.default_profile)
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .dontAnimate()
                        .into(profileImage);

            } else {
                // Built with buildRandomLabel from cachedJson's object instead of remoteConfig,
                // with its own request listener.
                com.bumptech.glide.Glide.with(this)
                        .load(AppHelper.buildRandomLabel(AppHelper.cachedJson.getJSONObject(decode(-103445868132328L)).getInt(decode(-103398623492072L)), AppHelper.cachedJson.getJSONObject(decode(-103385738590184L)).getString(decode(-105537517205480L))))
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .listener(new ProfileAvatarRequestListener(this))
                        .dontAnimate()
                        .into(profileImage);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }

        try {
            // All fields share one try, so the first missing key leaves that field and every later
            // one unset.
            nameText.setText(AppHelper.remoteConfig.getJSONObject(decode(-104274796820456L)).getString(decode(-104244732049384L)));
            ageText.setText(AppHelper.remoteConfig.getJSONObject(decode(-104223257212904L)).getString(decode(-104193192441832L)));
            aboutText.setText(AppHelper.remoteConfig.getJSONObject(decode(-104176012572648L)).getString(decode(-104145947801576L)));
            locationText.setText(AppHelper.remoteConfig.getJSONObject(decode(-104120177997800L)).getString(decode(-104090113226728L)));
            // The code 0, 1 or 2 selects a decoded label; any other value leaves genderText as
            // inflated.
            if(AppHelper.remoteConfig.getJSONObject(decode(-104051458521064L)).getInt(decode(-104021393749992L)) == 0) {
                genderText.setText(decode(-103991328978920L));
            }else if(AppHelper.remoteConfig.getJSONObject(decode(-103982739044328L)).getInt(decode(-103952674273256L)) == 1)
                genderText.setText(decode(-103922609502184L));
            else if(AppHelper.remoteConfig.getJSONObject(decode(-103905429633000L)).getInt(decode(-103875364861928L)) == 2)
                genderText.setText(decode(-103845300090856L));
        } catch (JSONException jes) {
            jes.printStackTrace();
        }
    }

    /**
     * Adds nothing beyond the superclass; the profile is populated once, in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
