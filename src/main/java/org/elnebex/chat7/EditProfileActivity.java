/*
 * Lets the user edit a stored profile and change its picture, sending each change to a server in
 * the background. onCreate binds the views, fills them from AppHelper.remoteConfig through
 * populateFields and loadProfileImage, and wires the clicks. Tapping the picture opens a square
 * cropper whose result is scaled, JPEG-compressed and Base64-encoded into avatarBase64, then
 * posted by UploadPhotoTask; Save checks the name length and runs SaveProfileTask. Both tasks
 * build a JSON body of device and app fields plus the edited data, encode it, send it with a
 * salted hash header, and on success write the returned values back into remoteConfig. The tasks
 * share progressDialog, which each onPreExecute creates before its onPostExecute dismisses it.
 */
package org.elnebex.chat7;

import android.graphics.drawable.Drawable;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageView;
import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.AppHelper;

import app.chat.ui.BaseActivity;

import typeface.CustomTypefaceSpan;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import strings.StringDecoder;

import com.bumptech.glide.load.engine.GlideException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;

/**
 * The back arrow, Cancel, the home menu item and a successful save all leave the screen through
 * onBackPressed, so a change to that method changes every exit path at once.
 */
public class EditProfileActivity extends BaseActivity {

    public CircleImageView profileImage;
    public TextView profileEditLabel;
    public EditText nameInput;
    public EditText ageInput;
    public EditText locationInput;
    public EditText aboutInput;
    public Button saveButton;
    public Button cancelButton;
    public ImageView backButton;
    public RadioButton unknownGenderRadio;
    public RadioButton manRadio;
    public RadioButton womanRadio;
    public ProgressDialog progressDialog;
    /**
     * Holds the most recent encoded crop. The crop callback assigns it on the main thread before
     * starting UploadPhotoTask, and that task's doInBackground reads it, so each upload posts the
     * value present when the task runs.
     */
    public String avatarBase64 = StringDecoder.decode(-118370879485928L);
    /**
     * Registered in a field initializer, which runs while the activity is being constructed; this
     * satisfies the rule that registerForActivityResult must be called before the activity reaches
     * STARTED. Because the callback is a raw type, the result arrives as Object and is cast to
     * CropResult.
     */
    public ActivityResultLauncher<CropImageContractOptions> cropLauncher = registerForActivityResult(new CropImageContract(), new ActivityResultCallback() {
        @Override
        public void onActivityResult(Object result) {
            CropImageView.CropResult cropResult = (CropImageView.CropResult) result;
            // The result's error is checked for null before the crop is used; any error
            // leaves the callback with no action and no message.
            if (cropResult.getError() == null) {
                Uri oReturnUri = cropResult.getUriContent();
                try {

                    // Quality and side length are read from remoteConfig inside the outer try, so
                    // a failed read also ends in the upload-error toast and no upload starts.
                    int imageQuality = AppHelper.remoteConfig.getInt(StringDecoder.decode(-119461801179112L));
                    int imageDimention = AppHelper.remoteConfig.getInt(StringDecoder.decode(-119393081702376L));

                    Bitmap scaledBitmap = null;
                    try {
                        // Opens the cropped content, decodes the whole file into a full-size
                        // bitmap, and closes the descriptor before scaling. If decoding yields
                        // null, scaleToSquare throws a NullPointerException on it; that is not an
                        // IOException, so it goes to the outer catch and its toast.
                        ParcelFileDescriptor parcelFileDescriptor =
                                getContentResolver().openFileDescriptor(oReturnUri,
                                        StringDecoder.decode(-118366584518632L));

                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        Bitmap decodedBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                        parcelFileDescriptor.close();

                        // Passing the same value for width and height makes the smaller side of
                        // the result equal imageDimention when the bitmap is larger than that.
                        scaledBitmap = scaleToSquare(decodedBitmap,
                                imageDimention, imageDimention);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If decoding failed, scaledBitmap is still null here. The exception that
                    // follows is caught by the outer catch and shown as the upload-error toast.
                    Log.e(StringDecoder.decode(-119315772291048L),
                            scaledBitmap.getWidth() + StringDecoder.decode(-119259937716200L));

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Bitmap.compress expects a quality from 0 to 100. Base64.DEFAULT wraps its
                    // output into lines, so avatarBase64 contains line breaks.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, stream);
                    byte[] byteArray = stream.toByteArray();
                    avatarBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    // Started only after avatarBase64 is assigned, which is the order the task
                    // relies on to read the new image.
                    new EditProfileActivity.UploadPhotoTask().execute();
                } catch (Exception e) {
                    Toast.makeText(EditProfileActivity.this,
                            AppHelper.getLocalizedString(R.string.get_toast_error_upload_profile_photo),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    });

    /**
     * Keeps the aspect ratio and shrinks the bitmap so its shorter side equals min(width, height);
     * it does not crop and it only ever shrinks. Example with a 400 by 400 target: a 1200x800
     * source takes the first branch, 800 is above 400, the ratio is 1.5, and the result is
     * 600x400. A 300x200 source comes back as an unscaled copy.
     */
    public Bitmap scaleToSquare(Bitmap source, int width, int height) {
        // An exact size match returns the caller's own instance rather than a copy.
        if (source.getHeight() == height && source.getWidth() == width) {
            return source;
        }
        int minimumDimension;
        minimumDimension = Math.min(width, height);
        Bitmap bitmap = source;
        try {
            // A mutable copy is made first; if copying throws, the catch below returns bitmap,
            // which still refers to source.
            bitmap = source.copy(source.getConfig(), true);
            // Landscape or square: the height is the shorter side and is the one matched to
            // minimumDimension.
            if (bitmap.getHeight() <= bitmap.getWidth()) {
                if (bitmap.getHeight() <= minimumDimension) {
                    return bitmap;
                }
                double aspectRatio = (double) bitmap.getWidth() / (double) bitmap.getHeight();
                // The cast truncates. A 1000x700 source with a minimum of 500 gives a ratio of
                // about 1.4286 and a width of 714, not 714.3.
                int targetWidth = (int) (minimumDimension * aspectRatio);
                // A filter value of false requests unfiltered scaling, which is faster but can
                // look rougher than filtered scaling.
                return Bitmap.createScaledBitmap(bitmap, targetWidth, minimumDimension, false);
            } else {
                if (bitmap.getWidth() <= minimumDimension) {
                    return bitmap;
                }
                double aspectRatio = (double) bitmap.getHeight() / (double) bitmap.getWidth();
                int targetHeight = (int) (minimumDimension * aspectRatio);
                return Bitmap.createScaledBitmap(bitmap, minimumDimension, targetHeight, false);
            }
        } catch (Exception e) {
            // Any scaling failure returns the unscaled copy, or source if the copy was never made,
            // so callers can get back a bitmap larger than requested.
            return bitmap;
        }
    }

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Builds the crop request with guidelines on. The same fixAspectRatio flag is set twice, which
     * has no extra effect. The result arrives in cropLauncher's callback.
     */
    public static void launchCropper(EditProfileActivity activity) {
        CropImageContractOptions request = new CropImageContractOptions(null, new CropImageOptions());
        CropImageOptions options = request.getCropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        // A fixed 1:1 ratio makes the crop square, matching the equal width and height that the
        // callback later passes to scaleToSquare.
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        options.fixAspectRatio = true;
        options.allowRotation = false;
        options.fixAspectRatio = true;
        activity.cropLauncher.launch(request, null);
    }

    /**
     * Picks the picture source from remoteConfig. When a stored string equals a fixed value, the
     * bundled default drawable is shown; otherwise an address is built from a stored number and
     * string and loaded with a 3000 ms timeout. A JSONException is only printed, and the image
     * view keeps whatever it already showed.
     */
    public final void loadProfileImage() {
        try {
            if (AppHelper.remoteConfig.getString(StringDecoder.decode(-118048756938728L)).equals(StringDecoder.decode(-117962857592808L))) {

                //default profile image
                Glide.with(this)
                        .load(R.drawable.default_profile)
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile).dontAnimate()
                        .into(profileImage);

            } else {
                // The stored integer and string are passed to AppHelper.buildRandomLabel, and its
                // result is used as the image address.
                int randomNumber = AppHelper.remoteConfig.getInt(StringDecoder.decode(-117876958246888L));
                String imageAddress = AppHelper.buildRandomLabel(randomNumber, AppHelper.remoteConfig.getString(StringDecoder.decode(-117842598508520L)));
                Glide.with(this)
                        .load(imageAddress)
                        .timeout(3000).placeholder(R.drawable.default_profile)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e,
                                                        Object model, Target target,
                                                        boolean isFirstResource) {
                                // Returning true marks the failure as handled, so Glide applies no
                                // error drawable of its own; the default picture is set directly
                                // here instead.
                                profileImage.setImageResource(R.drawable.default_profile);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target target,
                                                           DataSource dataSourceKind, boolean isFirstResource) {
                                // Returning false lets Glide place the loaded drawable into
                                // profileImage in the normal way.
                                return false;
                            }
                        }).dontAnimate()
                        .into(profileImage);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Instead of returning to the previous screen, this starts MainActivity and finishes this
        // one.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The locale is applied before super.onCreate and before any layout is inflated, so the
        // inflated text uses it. requestWindowFeature must come before setContentView, or Android
        // throws.
        AppHelper.registerAndApplyLocale(this, 5);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The lookups below expect these ids in this layout. A missing id returns null, and the
        // listener calls that follow would then throw.
        setContentView(R.layout.activity_edit_profile98);

        profileImage = findViewById(R.id.profile);
        profileEditLabel = findViewById(R.id.profile_edit);
        nameInput = findViewById(R.id.edittext_name);
        ageInput = findViewById(R.id.edittext_age);
        locationInput = findViewById(R.id.edittext_location);
        aboutInput = findViewById(R.id.edittext_about);
        saveButton = findViewById(R.id.btn_save);
        cancelButton = findViewById(R.id.btn_cancel);
        backButton = findViewById(R.id.img_back);
        unknownGenderRadio = findViewById(R.id.unknown);
        manRadio = findViewById(R.id.man);
        womanRadio = findViewById(R.id.woman);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On gaining focus, if a stored value starts with a given prefix, the field is overwritten
        // with a fixed text. populateFields applies the same prefix test when the screen loads.
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus &&
                            AppHelper.remoteConfig.getString(StringDecoder.decode(-119255642748904L)).startsWith(StringDecoder.decode(-119234167912424L))) {
                        nameInput.setText(StringDecoder.decode(-119208398108648L));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The picture and the edit label both start the same crop flow, whose result comes back in
        // cropLauncher's callback.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCropper(EditProfileActivity.this);
            }
        });

        profileEditLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCropper(EditProfileActivity.this);
            }
        });


        // Both calls write into the views bound above, so they must run after the findViewById
        // calls.
        loadProfileImage();
        populateFields();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The length is measured after trimming. For example, "  ab " becomes "ab", length
                // 2, and is rejected with a toast; "abc" passes, and an empty field is rejected.
                if (nameInput.getText().toString().trim().length() < 3) {
                    Toast.makeText(EditProfileActivity.this,
                            AppHelper.getLocalizedString(R.string.toast_name_letter_error),
                            Toast.LENGTH_LONG).show();
                } else {
                    // A new task is created on each click because an AsyncTask instance can be
                    // executed only once.
                    new EditProfileActivity.SaveProfileTask().execute();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the action bar's up button, which is handled the same way as the
        // back key.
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

    /**
     * Copies stored profile values into the inputs. If a read throws JSONException, filling stops
     * at that point and later fields keep their previous contents.
     */
    public final void populateFields() {
        try {
            // If a stored value starts with a given prefix, a fixed text is shown in place of the
            // stored name.
            if (AppHelper.remoteConfig.getString(StringDecoder.decode(-118357994584040L)).startsWith(StringDecoder.decode(-118336519747560L))) {
                nameInput.setText(StringDecoder.decode(-118310749943784L));
            } else {
                nameInput.setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-118242030467048L)));
            }

            ageInput.setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-118220555630568L)));
            aboutInput.setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-118203375761384L)));
            locationInput.setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-118177605957608L)));

            // Each branch reads the stored gender again. A value of 0 checks unknown, 1 checks man
            // and 2 checks woman; any other value leaves every radio as it was.
            if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-118138951251944L)) == 0) {
                // unknown gender
                unknownGenderRadio.setChecked(true);
            } else if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-118108886480872L)) == 1) {
                // man
                manRadio.setChecked(true);
            } else if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-118078821709800L)) == 2) {
                // woman
                womanRadio.setChecked(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground builds and posts the request
     * and returns a string, and onPostExecute interprets that string on the UI thread. The
     * EditText and RadioButton values are read inside doInBackground, so they are taken off the UI
     * thread at the moment the task runs.
     */
    public class SaveProfileTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... params) {
            String data;
            try {
                // Reads a device setting from Settings.Secure, whose name is passed as the second
                // argument, and sends it in the request body.
                String androidID = Settings.Secure.getString(EditProfileActivity.this.getContentResolver(),
                        StringDecoder.decode(-119161153468392L));
                JSONObject subjectJson = new JSONObject();
                subjectJson.put(StringDecoder.decode(-119113908828136L),
                        StringDecoder.decode(-119083844057064L));
                subjectJson.put(StringDecoder.decode(-119019419547624L), getPackageName());
                subjectJson.put(StringDecoder.decode(-118963584972776L), AppHelper.limit);
                subjectJson.put(StringDecoder.decode(-118907750397928L), AppHelper.apiKey);
                subjectJson.put(StringDecoder.decode(-118851915823080L), androidID);
                subjectJson.put(StringDecoder.decode(-118804671182824L), AppHelper.getSignatureHash());
                int currentapiVersion = Build.VERSION.SDK_INT;
                subjectJson.put(StringDecoder.decode(-118783196346344L), currentapiVersion);
                subjectJson.put(StringDecoder.decode(-118766016477160L), Build.MANUFACTURER);
                subjectJson.put(StringDecoder.decode(-120909205157864L), Build.MODEL);

                subjectJson.put(StringDecoder.decode(-120883435354088L), nameInput.getText().toString());
                // The three checks are independent. Each checked radio adds its code of 0, 1 or 2,
                // and when none is checked no gender entry is added.
                if (unknownGenderRadio.isChecked()) {
                    subjectJson.put(StringDecoder.decode(-120861960517608L), 0);
                }
                if (manRadio.isChecked()) {
                    subjectJson.put(StringDecoder.decode(-120831895746536L), 1);
                }
                if (womanRadio.isChecked()) {
                    subjectJson.put(StringDecoder.decode(-120801830975464L), 2);
                }
                // An empty age sends 0. A value that is not a number, such as "12a", makes
                // parseInt throw; the outer catch turns that into the error result, which shows
                // the save-error toast.
                if (ageInput.getText().toString().trim().length() != 0) {
                    subjectJson.put(StringDecoder.decode(-120771766204392L), Integer.parseInt(ageInput.getText().toString().trim()));
                } else {
                    subjectJson.put(StringDecoder.decode(-120754586335208L), 0);
                }
                subjectJson.put(StringDecoder.decode(-120737406466024L), locationInput.getText().toString());
                subjectJson.put(StringDecoder.decode(-120698751760360L), aboutInput.getText().toString());

                // getPrefString takes a key and a default value, and the value it returns goes
                // into the body.
                subjectJson.put(StringDecoder.decode(-120672981956584L),
                        AppHelper.getPrefString(StringDecoder.decode(-120608557447144L), StringDecoder.decode(-120544132937704L)));
                subjectJson.put(StringDecoder.decode(-120539837970408L),
                        AppHelper.getPrefString(StringDecoder.decode(-120501183264744L), StringDecoder.decode(-120462528559080L)));

                try {
                    // If the package is not found, the error is only printed and this entry is
                    // left out. A null metaData bundle makes getString throw instead, and the
                    // outer catch handles it.
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    subjectJson.put(StringDecoder.decode(-120458233591784L), bundle.getString(StringDecoder.decode(-120423873853416L)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


                // The endpoint comes from a stored preference whose default is
                // AppHelper.languageKey, and it is passed through AppHelper.appendRandomUuid
                // before the connection opens.
                URL url = new URL(AppHelper.appendRandomUuid(AppHelper.getPrefString(StringDecoder.decode(-120389514115048L), AppHelper.languageKey)));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod(StringDecoder.decode(-120368039278568L));


                // The same UUID goes into the body and is used as the salt for the header hash. It
                // and the timestamp must be added before encodeForPrefs, because the encoded
                // string has to contain them.
                String uuidString = UUID.randomUUID().toString();

                subjectJson.put(StringDecoder.decode(-120346564442088L), uuidString);

                subjectJson.put(StringDecoder.decode(-120329384572904L), System.currentTimeMillis());

                // encodedData is both the body written below and the input to the hash, so the
                // header value is computed from exactly the text that is sent.
                String encodedData = AppHelper.encodeForPrefs(subjectJson.toString());

                String hashedData = AppHelper.hashWithSalt(encodedData, uuidString);

                urlConnection.setRequestProperty(StringDecoder.decode(-120286434899944L), hashedData);


                //do not store cache from web
                urlConnection.setDefaultUseCaches(false);
                urlConnection.setUseCaches(false);

                // If connecting or reading takes longer than these limits, an exception is thrown,
                // and the outer catch turns it into the error result.
                urlConnection.setConnectTimeout(5 * 1000);  // 5 seconds
                urlConnection.setReadTimeout(5 * 1000); // 5 seconds
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StringDecoder.decode(-120269255030760L)));
                writer.write(encodedData);
                writer.flush();
                writer.close();
                os.close();
                // getResponseCode waits for the server's reply. For any status other than 200,
                // nothing is read, and data keeps its starting value before going through the
                // checks below.
                int status = urlConnection.getResponseCode();
                data = StringDecoder.decode(-120243485226984L);

                if (status == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader
                            (urlConnection.getInputStream()));

                    String inputLine;

                    // readLine drops line terminators, so a response that spans several lines is
                    // joined into one string without breaks.
                    while ((inputLine = br.readLine()) != null) {

                        data += inputLine;
                    }
                    br.close();
                }
                urlConnection.disconnect();

                // The response is kept only if its trimmed form differs from one fixed value and
                // it starts and ends with fixed markers. Otherwise it becomes a fixed result. A
                // kept response has two substrings replaced before onPostExecute decodes it.
                if (data.trim().equals(StringDecoder.decode(-120239190259688L)) || !data.startsWith(StringDecoder.decode(-120234895292392L)) ||
                        !data.endsWith(StringDecoder.decode(-120204830521320L))) {
                    data = StringDecoder.decode(-120097456338920L);
                } else {

                    data = data.replace(StringDecoder.decode(-120170470782952L), StringDecoder.decode(-120140406011880L));
                    data = data.replace(StringDecoder.decode(-120136111044584L), StringDecoder.decode(-120101751306216L));

                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception in the block, whether from JSON building, a parse failure, the
                // network or I/O, produces this fixed result instead of reaching the UI thread.
                data = StringDecoder.decode(-120093161371624L);
            }

            return data;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, whatever the result, so an error path cannot leave it
            // showing.
            progressDialog.dismiss();

            // A result equal to one fixed value goes straight to the error toast. Any other result
            // is decoded with AppHelper.decodeStoredValue and parsed as JSON.
            if (!result.trim().equals(StringDecoder.decode(-120088866404328L))) {
                try {
                    JSONObject subject =
                            new JSONObject(AppHelper.decodeStoredValue(result.trim()));
                    // If one field of the reply equals a fixed value, the save is treated as
                    // rejected, and the error toast is shown without changing remoteConfig.
                    if (subject.getString(StringDecoder.decode(-120084571437032L)).equals(
                            StringDecoder.decode(-120063096600552L))) {
                        Toast.makeText(EditProfileActivity.this,
                                AppHelper.getLocalizedString(R.string.get_toast_error_save_profile),
                                Toast.LENGTH_LONG).show();

                    } else {


                        // Five returned fields are copied into remoteConfig one at a time. If one
                        // of them is missing, getString or getInt throws, the error toast is
                        // shown, and any copies already made stay in place.
                        AppHelper.remoteConfig.put(StringDecoder.decode(-120058801633256L), subject.getString(StringDecoder.decode(-120037326796776L)));
                        AppHelper.remoteConfig.put(StringDecoder.decode(-120015851960296L), subject.getString(StringDecoder.decode(-119990082156520L)));
                        AppHelper.remoteConfig.put(StringDecoder.decode(-119964312352744L), subject.getInt(StringDecoder.decode(-119934247581672L)));
                        AppHelper.remoteConfig.put(StringDecoder.decode(-119904182810600L), subject.getInt(StringDecoder.decode(-119887002941416L)));
                        AppHelper.remoteConfig.put(StringDecoder.decode(-119869823072232L), subject.getString(StringDecoder.decode(-117632145111016L)));


                        // Refreshes the inputs from the values just stored, then shows the saved
                        // toast and leaves the screen through onBackPressed.
                        populateFields();

                        Toast.makeText(EditProfileActivity.this,
                                AppHelper.getLocalizedString(R.string.toast_profile_saved),
                                Toast.LENGTH_LONG).show();
                        EditProfileActivity.this.onBackPressed();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(EditProfileActivity.this,
                            AppHelper.getLocalizedString(R.string.get_toast_error_save_profile),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(EditProfileActivity.this,
                        AppHelper.getLocalizedString(R.string.get_toast_error_save_profile),
                        Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created on every run and assigned to the shared field that
            // onPostExecute dismisses.
            progressDialog = new ProgressDialog(EditProfileActivity.this);


            SpannableStringBuilder builder = new SpannableStringBuilder(
                    AppHelper.getLocalizedString(R.string.updating_profile));
            // The span applies a typeface loaded from the app's assets to the whole message, from
            // index 0 to its length.
            builder.setSpan(
                    new CustomTypefaceSpan(StringDecoder.decode(-119204103141352L), Typeface.createFromAsset(
                            EditProfileActivity.this.getAssets(), StringDecoder.decode(-119199808174056L))),
                    0,
                    builder.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            progressDialog.setMessage(builder);

            progressDialog.show();

        }
    }

    /**
     * Follows the same request and response steps as SaveProfileTask, but sends avatarBase64 in
     * place of the text fields and uses 10 second timeouts. On success it stores one returned
     * value and reloads the picture, and unlike a save it stays on this screen.
     */
    public class UploadPhotoTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... params) {
            String data;
            try {
                String androidID = Settings.Secure.getString(EditProfileActivity.this.getContentResolver(),
                        StringDecoder.decode(-117550540732392L));
                JSONObject subjectJson = new JSONObject();
                subjectJson.put(StringDecoder.decode(-117503296092136L),
                        StringDecoder.decode(-117473231321064L));
                subjectJson.put(StringDecoder.decode(-117383037007848L), getPackageName());
                subjectJson.put(StringDecoder.decode(-117327202433000L), AppHelper.limit);
                subjectJson.put(StringDecoder.decode(-117271367858152L), AppHelper.apiKey);
                subjectJson.put(StringDecoder.decode(-117215533283304L), androidID);
                subjectJson.put(StringDecoder.decode(-117168288643048L), AppHelper.getSignatureHash());
                int currentapiVersion = Build.VERSION.SDK_INT;
                subjectJson.put(StringDecoder.decode(-117146813806568L), currentapiVersion);
                subjectJson.put(StringDecoder.decode(-117129633937384L), Build.MANUFACTURER);
                subjectJson.put(StringDecoder.decode(-117073799362536L), Build.MODEL);

                // The encoded image is read from the outer activity's field at the time this
                // method runs.
                subjectJson.put(StringDecoder.decode(-117048029558760L), avatarBase64);

                subjectJson.put(StringDecoder.decode(-117022259754984L),
                        AppHelper.getPrefString(StringDecoder.decode(-116957835245544L), StringDecoder.decode(-116893410736104L)));
                subjectJson.put(StringDecoder.decode(-116889115768808L),
                        AppHelper.getPrefString(StringDecoder.decode(-116850461063144L), StringDecoder.decode(-116811806357480L)));

                try {
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    subjectJson.put(StringDecoder.decode(-116807511390184L), bundle.getString(StringDecoder.decode(-116773151651816L)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


                URL url = new URL(AppHelper.appendRandomUuid(AppHelper.getPrefString(StringDecoder.decode(-116738791913448L),
                        AppHelper.languageKey)));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod(StringDecoder.decode(-116717317076968L));


                String uuidString = UUID.randomUUID().toString();

                subjectJson.put(StringDecoder.decode(-116695842240488L), uuidString);

                subjectJson.put(StringDecoder.decode(-116678662371304L), System.currentTimeMillis());

                String encodedData = AppHelper.encodeForPrefs(subjectJson.toString());

                String hashedData = AppHelper.hashWithSalt(encodedData, uuidString);

                urlConnection.setRequestProperty(StringDecoder.decode(-116635712698344L), hashedData);


                //do not store cache from web
                urlConnection.setDefaultUseCaches(false);
                urlConnection.setUseCaches(false);

                // These limits are twice those of SaveProfileTask, giving the larger image body
                // more time to send and get a reply.
                urlConnection.setConnectTimeout(10 * 1000);  // 10 seconds
                urlConnection.setReadTimeout(10 * 1000); // 10 seconds
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StringDecoder.decode(-116618532829160L)));
                writer.write(encodedData);
                writer.flush();
                writer.close();
                os.close();
                int status = urlConnection.getResponseCode();
                data = StringDecoder.decode(-116592763025384L);

                if (status == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader
                            (urlConnection.getInputStream()));

                    String inputLine;

                    while ((inputLine = br.readLine()) != null) {

                        data += inputLine;
                    }
                    br.close();
                }
                urlConnection.disconnect();

                // Uses the same three acceptance checks and substring replacements as the save
                // task, with their own constants.
                if (data.trim().equals(StringDecoder.decode(-116588468058088L)) || !data.startsWith(StringDecoder.decode(-116584173090792L)) ||
                        !data.endsWith(StringDecoder.decode(-116554108319720L))) {
                    data = StringDecoder.decode(-118645757392872L);
                } else {

                    data = data.replace(StringDecoder.decode(-118718771836904L), StringDecoder.decode(-118688707065832L));
                    data = data.replace(StringDecoder.decode(-118684412098536L), StringDecoder.decode(-118650052360168L));

                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure while building, sending or reading produces a fixed result, and
                // onPostExecute then shows the upload-error toast.
                data = StringDecoder.decode(-118641462425576L);
            }

            return data;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // A result equal to one fixed value skips parsing and shows the upload-error toast.
            if (!result.trim().equals(StringDecoder.decode(-118637167458280L))) {
                try {
                    JSONObject subject =
                            new JSONObject(AppHelper.decodeStoredValue(result.trim()));
                    // If one field of the reply equals a fixed value, the upload is treated as
                    // rejected, and remoteConfig is left unchanged.
                    if (subject.getString(StringDecoder.decode(-118632872490984L)).equals(
                            StringDecoder.decode(-118546973145064L))) {
                        Toast.makeText(EditProfileActivity.this,
                                AppHelper.getLocalizedString(R.string.get_toast_error_upload_profile_photo),
                                Toast.LENGTH_LONG).show();

                    } else {

                        // Stores the single returned value, then calls loadProfileImage so it
                        // reads remoteConfig again and shows the new picture right away.
                        AppHelper.remoteConfig.put(StringDecoder.decode(-118542678177768L), subject.getString(StringDecoder.decode(-118456778831848L)));
                        loadProfileImage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(EditProfileActivity.this,
                            AppHelper.getLocalizedString(R.string.get_toast_error_upload_profile_photo),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(EditProfileActivity.this,
                        AppHelper.getLocalizedString(R.string.get_toast_error_upload_profile_photo),
                        Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // As in SaveProfileTask, the shared progressDialog field is replaced here and then
            // dismissed by this task's onPostExecute.
            progressDialog = new ProgressDialog(EditProfileActivity.this);


            SpannableStringBuilder builder = new SpannableStringBuilder(
                    AppHelper.getLocalizedString(R.string.updating_profile));
            builder.setSpan(
                    new CustomTypefaceSpan(StringDecoder.decode(-117593490405352L), Typeface.createFromAsset(
                            EditProfileActivity.this.getAssets(), StringDecoder.decode(-117589195438056L))),
                    0,
                    builder.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            progressDialog.setMessage(builder);

            progressDialog.show();


        }
    }
}
