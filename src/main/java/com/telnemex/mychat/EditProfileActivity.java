/*
 * Lets the user edit a profile stored in AppHelper.remoteConfig and change its photo. onCreate
 * binds the views, fills them through loadProfileFields and loadProfileImage, and wires the save
 * button and the photo dialog. A crop result is resized, JPEG-compressed and Base64-encoded into
 * encodedPhoto, which UploadProfilePhotoTask then posts. SaveProfileTask posts the text fields,
 * gender code and province position. Both tasks sign an encoded JSON body, share the
 * progressDialog field, and on success write the server's values back into remoteConfig before
 * refreshing the views. Back, home and a successful save all go through onBackPressed, which opens
 * MainActivity and finishes this activity.
 */
package com.telnemex.mychat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.social.IconSpinnerAdapter;
import app.chat.ui.BaseActivity;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import app.chat.ui.AppHelper;
import app.chat.ui.CropImageClickListener;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import model.ProvinceItem;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import typeface.CustomTypefaceSpan;
import strings.StringDecoder;
import toast.CustomToast;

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
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends BaseActivity
{
    public static final int DEFAULT_INT = 0;

    public Spinner provinceSpinner;
    public EditText nameEditText, ageEditText, aboutEditText;
    public RadioButton maleRadio, femaleRadio, notSelectedRadio;
    public Button saveButton;
    /**
     * Holds the Base64 JPEG of the last cropped photo. The crop callback overwrites it and
     * UploadProfilePhotoTask sends it, so the upload must start only after the callback has set
     * it.
     */
    public String encodedPhoto = StringDecoder.decode(-70009547732968L);
    public CircleImageView profileImage;
    /**
     * Shared by both tasks: each onPreExecute puts a new dialog here, and each onPostExecute
     * dismisses whatever this field holds at that moment.
     */
    public ProgressDialog progressDialog;

    /**
     * Registered in a field initializer so registration happens while the activity is constructed.
     * The Activity Result API requires launchers to be registered before the activity reaches
     * STARTED.
     */
    public androidx.activity.result.ActivityResultLauncher<CropImageContractOptions> cropImageLauncher = registerForActivityResult(new CropImageContract(),
            new androidx.activity.result.ActivityResultCallback() {
                @Override
                public void onActivityResult(Object o) {
                    CropImageView.CropResult result = (CropImageView.CropResult) o;
                    // Only a result without an error takes this path. Any other result is dropped
                    // silently, with no toast.
                    if (result.getError()==null) {
                        // use the returned uri
                        Uri uriContent = result.getUriContent();
                        try {
                            // JPEG quality for the compress step below; Bitmap.compress expects a
                            // value from 0 to 100.
                            int thumb_image_quality = AppHelper.remoteConfig.getInt(
                                    StringDecoder.decode(-56123918465000L));
                            // The height is set equal to the width, so resizeBitmap gets a square
                            // bound and scales the shorter side of the photo to this width.
                            final int   thumb_image_width = AppHelper.remoteConfig.getInt(
                                    StringDecoder.decode(-53856175732712L)),
                                    thumb_image_height = thumb_image_width;

                            Bitmap bitmap = null;
                            byte[] byteArray;

                            try {
                                // The open mode comes from a decoded string. The descriptor is
                                // closed right after decoding, because the decoded Bitmap no
                                // longer needs it.
                                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(
                                        uriContent, StringDecoder.decode(-70005252765672L));
                                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                bitmap  = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                                parcelFileDescriptor.close();

                                // With a configured width of 300, a 1600x1200 photo has its
                                // shorter side scaled to 300 and becomes 400x300.
                                bitmap = resizeBitmap(bitmap, thumb_image_width, thumb_image_height);
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                                bitmap = null;
                            }

                            // If the file could not be opened or decoded, bitmap is null and a
                            // call here or inside resizeBitmap throws. The outer catch then shows
                            // the upload-error toast.
                            Log.e(StringDecoder.decode(-53778866321384L), bitmap.getWidth() + StringDecoder.decode(-53723031746536L));

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, thumb_image_quality, stream);
                            byteArray = stream.toByteArray();

                            // Base64.DEFAULT wraps its output with line breaks. The text goes into
                            // the field that UploadProfilePhotoTask reads.
                            encodedPhoto = Base64.encodeToString(byteArray, Base64.DEFAULT);

                            // Starts only after encodedPhoto is set, because doInBackground reads
                            // that field on its worker thread.
                            new UploadProfilePhotoTask().execute(); //upload to server
                        }
                        catch (Exception e) {
                            // Any failure in the steps above ends here, including a failed
                            // remoteConfig lookup. If the failure came before encodedPhoto was
                            // set, the field keeps its old value.
                            CustomToast.makeText(EditProfileActivity.this, AppHelper.getLocalizedString(R.string.get_toast_error_upload_profile_photo),
                                    Toast.LENGTH_LONG, 3).show();
                        }
                    }
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        AppHelper.applyLocaleToActivity(this, 5);
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // setContentView. Android throws otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Publishes this instance in a static AppHelper field, so other code can reach the live
        // activity.
        AppHelper.editProfileActivity = this;

        setContentView(R.layout.activity_edit_profile);

        // Assigning the views.
        profileImage = (CircleImageView) findViewById(R.id.profile);
        maleRadio    = (RadioButton) findViewById(R.id.male);
        femaleRadio  = (RadioButton) findViewById(R.id.female);
        notSelectedRadio = (RadioButton) findViewById(R.id.not_selected);
        provinceSpinner  = (Spinner) findViewById(R.id.spinner_ostan);

        nameEditText = (EditText) findViewById(R.id.edittext_name);
        ageEditText  = (EditText) findViewById(R.id.edittext_age);
        aboutEditText = (EditText) findViewById(R.id.edittext_about);
        saveButton = (Button) findViewById(R.id.btn_save);

        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // When the name field gains focus and the stored value starts with a decoded
                    // prefix, the field is overwritten with a decoded text. A missing stored value
                    // only logs the JSONException.
                    if (hasFocus && AppHelper.remoteConfig.getString(StringDecoder.decode(-53718736779240L)).
                            startsWith(StringDecoder.decode(-53697261942760L)))
                        nameEditText.setText(StringDecoder.decode(-53671492138984L));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a full-screen dialog with a transparent background, so only its layout
                // content shows. Its button is handed to CropImageClickListener together with the
                // dialog.
                final Dialog dialog = new Dialog(EditProfileActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_alert_img);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(true);
                Button btn = (Button) dialog.findViewById(R.id.btnGo);
                TextView txtAlert = dialog.findViewById(R.id.txtAlert);
                // Lets a long alert text scroll inside its TextView.
                txtAlert.setMovementMethod(new ScrollingMovementMethod());
                btn.setOnClickListener(new CropImageClickListener(EditProfileActivity.this, dialog));
                dialog.show();
            }
        });

        // Needs only profileImage to be bound, so it can run before the spinner and the fields are
        // set up.
        loadProfileImage();

        ArrayList<ProvinceItem> items = new ArrayList<ProvinceItem>();
        // Adds one spinner entry per server host, in array order. The saved and restored province
        // is the spinner position, not an id, so reordering provinces changes what a stored
        // value points to.
        for(int i=0; i<= AppHelper.provinces.length - 1; i++) {
            ProvinceItem pro = new ProvinceItem();
            pro.name = AppHelper.provinces[i];
            // Every item's id is 0, so only its position tells one item from another.
            pro.id = 0;
            items.add(pro);
        }

        // The adapter must be set before loadProfileFields, because setSelection there picks a
        // position among these items.
        provinceSpinner.setAdapter(new IconSpinnerAdapter(this, R.layout.item_spinner, items));

        // Setting the values of the fields.
        loadProfileFields();

        // Saving profile changes.
        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The name is trimmed only for this length check, so " ab " is rejected as two
                // letters. The untrimmed text is what gets compared and sent.
                if(nameEditText.getText().toString().trim().length() < 3)
                    CustomToast.makeText(EditProfileActivity.this, AppHelper.getLocalizedString(R.string.toast_name_letter_error), Toast.LENGTH_LONG, 3).show();
                else
                {
                    try {
                        // When all five values match what remoteConfig holds, nothing is sent: the
                        // saved toast shows and the screen closes. Name, about and age are
                        // compared as raw text, so an added space counts as a change and starts
                        // SaveProfileTask.
                        if(nameEditText.getText().toString().equals(AppHelper.remoteConfig.getString(StringDecoder.decode(-53667197171688L))) &&
                                aboutEditText.getText().toString().equals(AppHelper.remoteConfig.getString(StringDecoder.decode(-53645722335208L))) &&
                                ageEditText.getText().toString().equals(AppHelper.remoteConfig.getString(StringDecoder.decode(-53619952531432L))) &&
                                getGender() == AppHelper.remoteConfig.getInt(StringDecoder.decode(-53602772662248L)) &&
                                provinceSpinner.getSelectedItemPosition() == AppHelper.remoteConfig.getInt(StringDecoder.decode(-53572707891176L))) {

                            CustomToast.makeText(EditProfileActivity.this, AppHelper.getLocalizedString(R.string.toast_profile_saved),
                                    Toast.LENGTH_LONG, 1).show();
                            onBackPressed();
                        }
                        else
                            new SaveProfileTask().execute();
                    } catch (JSONException e) {
                        // A missing stored value ends the check here, so neither the shortcut nor
                        // the save runs.
                        e.printStackTrace();
                    }
                }
            }
        });
        AppHelper.updateAdCounter(EditProfileActivity.this);
    }

    public final void loadProfileFields()
    {
        try {
            // Each text field shows the stored string as it is. An exception on any of these three
            // lines skips the rest of the method, including the province selection.
            nameEditText.setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-69996662831080L)));
            ageEditText.setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-69975187994600L)));
            aboutEditText.setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-69958008125416L)));

            try {
                // Each branch calls getInt with its own decoded key; 0 checks not-selected, 1 male
                // and 2 female. If no branch matches, no radio is changed here. The inner catch
                // keeps a failed gender lookup from skipping the province step.
                if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-69614410741736L)) == 0)
                    notSelectedRadio.setChecked(true);
                else if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-69584345970664L)) == 1)//male
                    maleRadio.setChecked(true);
                else if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-69554281199592L)) == 2)//female
                    femaleRadio.setChecked(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The stored value is used as a spinner position, the same kind of value
            // SaveProfileTask sends from getSelectedItemPosition.
            provinceSpinner.setSelection(AppHelper.remoteConfig.getInt(StringDecoder.decode(-69932238321640L)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void loadProfileImage()
    {
        try {
            // When the stored string equals a decoded value, the bundled default drawable is shown
            // and no network load starts.
            if(AppHelper.remoteConfig.getString(StringDecoder.decode(-69906468517864L)).equals(StringDecoder.decode(-69820569171944L))) {
                Glide.with(this)
                        .load(R.drawable.default_profile)
                        .centerCrop()
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .dontAnimate()
                        .into(profileImage);
            } else {
                // Otherwise, AppHelper.makeSecureKey builds the picture URL from a stored int and
                // a stored string.
                String picUrl = AppHelper.makeSecureKey(
                        AppHelper.remoteConfig.getInt(StringDecoder.decode(-69734669826024L)),
                        AppHelper.remoteConfig.getString(StringDecoder.decode(-69700310087656L)));
                Glide.with(this)
                        .load(picUrl)
                        .centerCrop()
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide place the loaded drawable into
                                // profileImage as usual.
                                return false;
                            }

                            // Falls back to the default image when loading fails.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                             boolean isFirstResource) {
                                profileImage.setImageResource(R.drawable.default_profile);
                                // Returning true tells Glide the failure is handled, so Glide
                                // applies no error handling of its own to the target.
                                return true;
                            }
                        })
                        .dontAnimate()
                        .into(profileImage);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Scales the image so its shorter side equals min(maxWidth, maxHeight), keeping the aspect
     * ratio. If the shorter side already fits, the image comes back as a mutable copy. For
     * example, a 400x800 image with 200x200 bounds has the shorter width, a ratio of 2.0, and
     * becomes 200x400.
     */
    public Bitmap resizeBitmap(Bitmap image, int maxWidth, int maxHeight) {

        // An exact size match returns the same object, without copying.
        if (image.getHeight() == maxHeight && image.getWidth() == maxWidth)
            return image;

        int size = Math.min(maxWidth, maxHeight);

        try {
            // If copying or scaling throws, the empty catch returns whatever image holds at that
            // point, which may be the original.
            image = image.copy(image.getConfig(), true);
            if (image.getHeight() <= image.getWidth()) {
                if (image.getHeight() <= size) {
                    return image;
                } else {
                    double aspectRatio = (double) image.getWidth() / (double) image.getHeight();
                    int width = (int) (size * aspectRatio);
                    // Landscape or square: the height becomes size and the width keeps the ratio.
                    // An 800x400 image with size 200 becomes 400x200.
                    image = Bitmap.createScaledBitmap(image, width, size, false);
                }
            } else {
                if (image.getWidth() <= size) {
                    return image;
                } else {
                    double aspectRatio = (double) image.getHeight() / (double) image.getWidth();
                    int height = (int) (size * aspectRatio);
                    image = Bitmap.createScaledBitmap(image, size, height, false);
                }
            }
        } catch (Exception e) {
        }
        return image;
    }

    /**
     * Has the public void(View) shape that an XML android:onClick handler needs, and routes to
     * onBackPressed.
     */
    public void BackPressed(View v) {

        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates. Crop results arrive through cropImageLauncher's callback, not through
        // this method.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // Back always opens MainActivity and finishes this activity, instead of returning to
        // whatever screen started it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // The action-bar home button behaves the same as back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Returns the codes loadProfileFields reads: 1 for male and 2 for female. It returns 0 when
     * neither radio is checked, which includes when notSelectedRadio is checked.
     */
    public int getGender()
    {
        if(maleRadio.isChecked())
            return 1;
        else if(femaleRadio.isChecked())
            return 2;
        else
            return 0;
    }

    /**
     * Posts encodedPhoto to the server. onPreExecute shows a dialog that cannot be cancelled, and
     * doInBackground always returns a string: either the server response or a failure value.
     * onPostExecute stores the returned value and reloads the picture.
     */
    public class UploadProfilePhotoTask extends AsyncTask {
        @Override
        public void onPostExecute(Object result)
        {
            super.onPostExecute((String) result);
            // Dismisses the dialog before any result handling, so every outcome closes it.
            progressDialog.dismiss();

            boolean error = false;

            // A result equal to this decoded value counts as a failure and is not parsed. Any
            // other result is decoded by AppHelper.decodeString and then parsed as JSON.
            if(!((String) result).trim().equals(StringDecoder.decode(-70275835705320L)))
            {
                try
                {
                    JSONObject response = new JSONObject(AppHelper.decodeString(((String) result).trim()));

                    // A field equal to a decoded value marks a server-side error. Otherwise the
                    // returned string is saved to remoteConfig, and loadProfileImage reloads the
                    // picture from it.
                    if(response.getString(StringDecoder.decode(-70271540738024L)).equals(StringDecoder.decode(-70185641392104L)))
                        error = true;
                    else {
                        AppHelper.remoteConfig.put(StringDecoder.decode(-70181346424808L),
                                response.getString(StringDecoder.decode(-70095447078888L)));
                        loadProfileImage();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON or a missing field also ends in the upload-error toast.
                    error = true;
                }
            } else
                error = true;

            if(error)
            {
                CustomToast.makeText(EditProfileActivity.this, AppHelper.getLocalizedString(
                        R.string.get_toast_error_upload_profile_photo), Toast.LENGTH_LONG, 3).show();
            }
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = new ProgressDialog(EditProfileActivity.this);

            SpannableStringBuilder ssBuilder;

            // Show progress dialog.

            ssBuilder = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.updating_profile));
            // The whole message gets a typeface loaded from assets. SPAN_EXCLUSIVE_INCLUSIVE also
            // extends the span over text appended at its end.
            ssBuilder.setSpan(new CustomTypefaceSpan(StringDecoder.decode(-53976434817000L),
                    Typeface.createFromAsset(getAssets(), StringDecoder.decode(-53972139849704L))), 0, ssBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Cannot be cancelled, so the user cannot dismiss it before onPostExecute does.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(ssBuilder);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params)
        {
            String result;

            try {
                // Reads a Settings.Secure value on the worker thread; it goes into the request as
                // one field.
                String android_id = Settings.Secure.getString(EditProfileActivity.this.getContentResolver(),
                        StringDecoder.decode(-53933485144040L));

                JSONObject jsonRequest = new JSONObject();

                // The first field carries a fixed decoded value. The fields after it add the
                // package name, app version, Android version, device maker and model, and the app
                // signature.
                jsonRequest.put(StringDecoder.decode(-53886240503784L),
                        StringDecoder.decode(-69249338521576L));
                jsonRequest.put(StringDecoder.decode(-69159144208360L), getPackageName());
                jsonRequest.put(StringDecoder.decode(-69103309633512L), AppHelper.versionCode);
                jsonRequest.put(StringDecoder.decode(-69047475058664L), AppHelper.versionName);
                jsonRequest.put(StringDecoder.decode(-68991640483816L), android_id);
                jsonRequest.put(StringDecoder.decode(-68944395843560L), AppHelper.getAppSignature());
                jsonRequest.put(StringDecoder.decode(-68922921007080L), Build.VERSION.SDK_INT);
                jsonRequest.put(StringDecoder.decode(-68905741137896L), Build.MANUFACTURER);
                jsonRequest.put(StringDecoder.decode(-68849906563048L), Build.MODEL);
                jsonRequest.put(StringDecoder.decode(-68824136759272L), AppHelper.getEncodedString(
                        StringDecoder.decode(-68794071988200L), StringDecoder.decode(-68764007217128L)));
                jsonRequest.put(StringDecoder.decode(-68759712249832L), AppHelper.getEncodedString(
                        StringDecoder.decode(-68725352511464L), StringDecoder.decode(-68690992773096L)));
                // The photo is sent as the Base64 text set by the crop callback.
                jsonRequest.put(StringDecoder.decode(-68686697805800L), encodedPhoto);
                jsonRequest.put(StringDecoder.decode(-68660928002024L), AppHelper.getEncodedString(
                        StringDecoder.decode(-68596503492584L), StringDecoder.decode(-68532078983144L)));
                jsonRequest.put(StringDecoder.decode(-68527784015848L), AppHelper.getEncodedString(
                        StringDecoder.decode(-68489129310184L), StringDecoder.decode(-68450474604520L)));

                try {
                    // Reads meta-data from the application info. A NameNotFoundException is only
                    // logged and this field is left out; other failures fall to the outer catch.
                    Bundle metaData = EditProfileActivity.this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                    jsonRequest.put(StringDecoder.decode(-68446179637224L),
                            metaData.getString(StringDecoder.decode(-68411819898856L)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The endpoint URL is derived from AppHelper.sessionKey through getEncodedString
                // and createUniqueId.
                URL url = new URL(AppHelper.createUniqueId(AppHelper.getEncodedString(StringDecoder.decode(-68377460160488L),
                        AppHelper.sessionKey)));
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod(StringDecoder.decode(-68355985324008L));

                // A fresh UUID and the current time are added after the URL is built but before
                // encoding. That way both are part of the encoded body that the signature covers.
                String requestUUID = UUID.randomUUID().toString();
                jsonRequest.put(StringDecoder.decode(-68334510487528L), requestUUID);
                jsonRequest.put(StringDecoder.decode(-68317330618344L), System.currentTimeMillis());

                String encodedHttpRequest = AppHelper.encode(jsonRequest.toString());
                // The signature is computed from the encoded body and the UUID and is sent in a
                // request header. Changing the body after this line would make the two disagree.
                String signature = AppHelper.computeSignature(encodedHttpRequest, requestUUID);

                httpURLConnection.setRequestProperty(StringDecoder.decode(-68274380945384L), signature);
                httpURLConnection.setDefaultUseCaches(false);
                httpURLConnection.setUseCaches(false);
                // Connecting and reading each time out after 10 seconds here, twice the limit
                // SaveProfileTask uses. A timeout lands in the outer catch.
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);

                // Getting the output stream makes HttpURLConnection send a request body. The
                // writer's charset comes from a decoded name.
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,
                        StringDecoder.decode(-68257201076200L)));
                bufferedWriter.write(encodedHttpRequest);

                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                // Only a 200 response body is read; any other code leaves encodedHttpResponse at
                // its starting value.
                int responseCode = httpURLConnection.getResponseCode();

                String encodedHttpResponse = StringDecoder.decode(-68231431272424L);

                if(responseCode == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                            httpURLConnection.getInputStream()));
                    String line;

                    while((line = bufferedReader.readLine()) != null)
                        encodedHttpResponse = encodedHttpResponse + line;
                    bufferedReader.close();
                }
                httpURLConnection.disconnect();

                // A response is accepted only if it differs from a decoded value and has the
                // expected decoded prefix and suffix. The two replace calls then rewrite decoded
                // substrings before onPostExecute decodes the result.
                if(!encodedHttpResponse.trim().equals(StringDecoder.decode(-68227136305128L)) && encodedHttpResponse.startsWith(StringDecoder.decode(-68222841337832L))
                        && encodedHttpResponse.endsWith(StringDecoder.decode(-68192776566760L)))
                {
                    result = encodedHttpResponse.replace(StringDecoder.decode(-70357440083944L),
                            StringDecoder.decode(-70327375312872L)).replace(StringDecoder.decode(-70323080345576L),
                            StringDecoder.decode(-70288720607208L));
                }
                else
                    result = StringDecoder.decode(-70284425639912L);
            } catch (Exception e) {
                // Rejected responses and any exception both yield a decoded failure string rather
                // than null, so onPostExecute can always call trim on the result.
                result = StringDecoder.decode(-70280130672616L);
                e.printStackTrace();
            }

            return result;
        }
    }

    /**
     * Posts the edited text fields, the gender code and the province position. On success it
     * stores the server's copy of the profile in remoteConfig and leaves the screen.
     */
    public class SaveProfileTask extends AsyncTask
    {
        @Override
        public void onPostExecute(Object result)
        {
            super.onPostExecute((String) result);
            // Dismissed first, so the dialog closes whether the save succeeds or fails.
            progressDialog.dismiss();

            boolean error = false;

            // Follows the same rule as the upload task: one decoded value means failure, and
            // anything else is decoded and parsed as JSON.
            if(!((String) result).trim().equals(StringDecoder.decode(-54324327167976L)))
            {
                try
                {
                    JSONObject response = new JSONObject(AppHelper.decodeString(((String) result).trim()));

                    if(response.getString(StringDecoder.decode(-54320032200680L)).equals(StringDecoder.decode(-54298557364200L)))
                        error = true;
                    else {
                        // Six values from the response overwrite remoteConfig entries. A missing
                        // field throws, and the catch shows the save-error toast; any puts made
                        // before it stay in remoteConfig.
                        AppHelper.remoteConfig.put(StringDecoder.decode(-54294262396904L), response.getString(StringDecoder.decode(-54272787560424L)));
                        AppHelper.remoteConfig.put(StringDecoder.decode(-54251312723944L), response.getString(StringDecoder.decode(-54225542920168L)));
                        AppHelper.remoteConfig.put(StringDecoder.decode(-54199773116392L), response.getInt(StringDecoder.decode(-54169708345320L)));
                        AppHelper.remoteConfig.put(StringDecoder.decode(-54139643574248L), response.getInt(StringDecoder.decode(-54113873770472L)));
                        AppHelper.remoteConfig.put(StringDecoder.decode(-54088103966696L), response.getInt(StringDecoder.decode(-54070924097512L)));
                        AppHelper.remoteConfig.put(StringDecoder.decode(-54053744228328L),response.getString(StringDecoder.decode(-54015089522664L)));

                        // Refreshes the views from the new remoteConfig values before the toast
                        // appears and the screen closes.
                        loadProfileFields();

                        CustomToast.makeText(EditProfileActivity.this, AppHelper.getLocalizedString(R.string.toast_profile_saved),
                                Toast.LENGTH_LONG, 1).show();
                        // Leaves through onBackPressed, which opens MainActivity.
                        onBackPressed();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON or a missing field ends in the save-error toast below.
                    error = true;
                }
            } else
                error = true;

            if(error)
            {
                CustomToast.makeText(EditProfileActivity.this, AppHelper.getLocalizedString(
                        R.string.get_toast_error_save_profile), Toast.LENGTH_LONG, 3).show();
            }
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = new ProgressDialog(EditProfileActivity.this);

            SpannableStringBuilder ssBuilder;

            // Show progress dialog.
            ssBuilder = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.updating_profile));
            // Uses the same typeface span as the upload dialog, covering the whole message.
            ssBuilder.setSpan(new CustomTypefaceSpan( StringDecoder.decode(-53546938087400L),
                    Typeface.createFromAsset(getAssets(), StringDecoder.decode(-53542643120104L))), 0, ssBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            progressDialog.setCancelable(false);
            progressDialog.setMessage(ssBuilder);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params)
        {
            String result;

            try
            {
                String android_id = Settings.Secure.getString(EditProfileActivity.this.getContentResolver(),
                        StringDecoder.decode(-53503988414440L));

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put(StringDecoder.decode(-53456743774184L),
                        StringDecoder.decode(-53426679003112L));
                jsonRequest.put(StringDecoder.decode(-53362254493672L), getPackageName());
                jsonRequest.put(StringDecoder.decode(-53306419918824L), AppHelper.versionCode);
                jsonRequest.put(StringDecoder.decode(-53250585343976L), AppHelper.versionName);
                jsonRequest.put(StringDecoder.decode(-53194750769128L), android_id);
                jsonRequest.put(StringDecoder.decode(-53147506128872L), AppHelper.getAppSignature());
                jsonRequest.put(StringDecoder.decode(-53126031292392L), Build.VERSION.SDK_INT);
                jsonRequest.put(StringDecoder.decode(-53108851423208L), Build.MANUFACTURER);
                jsonRequest.put(StringDecoder.decode(-53053016848360L), Build.MODEL);
                jsonRequest.put(StringDecoder.decode(-53027247044584L), AppHelper.getEncodedString(
                        StringDecoder.decode(-52997182273512L), StringDecoder.decode(-52967117502440L)));
                jsonRequest.put(StringDecoder.decode(-52962822535144L), AppHelper.getEncodedString(
                        StringDecoder.decode(-52928462796776L), StringDecoder.decode(-52894103058408L)));
                // Name and about are sent as typed, without trimming. Gender uses getGender's
                // 0/1/2 code, and province uses the spinner position.
                jsonRequest.put(StringDecoder.decode(-52889808091112L), nameEditText.getText().toString());
                jsonRequest.put(StringDecoder.decode(-52868333254632L), getGender());
                jsonRequest.put(StringDecoder.decode(-52838268483560L), provinceSpinner.getSelectedItemPosition());

                // An empty or all-space age is sent as 0; otherwise the trimmed text is parsed, so
                // " 25" saves as 25. Text that parseInt rejects throws, and the outer catch
                // returns the failure sentinel.
                if(ageEditText.getText().toString().trim().length() != 0)
                    jsonRequest.put(StringDecoder.decode(-52812498679784L), Integer.parseInt(
                            ageEditText.getText().toString().trim()));
                else
                    jsonRequest.put(StringDecoder.decode(-52795318810600L), 0);

                // This field gets a fixed decoded value.
                jsonRequest.put(StringDecoder.decode(-52778138941416L), StringDecoder.decode(-54938507491304L));

                jsonRequest.put(StringDecoder.decode(-54934212524008L), aboutEditText.getText().toString());
                jsonRequest.put(StringDecoder.decode(-54908442720232L), AppHelper.getEncodedString(
                        StringDecoder.decode(-54844018210792L), StringDecoder.decode(-54779593701352L)));
                jsonRequest.put(StringDecoder.decode(-54775298734056L), AppHelper.getEncodedString(
                        StringDecoder.decode(-54736644028392L), StringDecoder.decode(-54697989322728L)));

                try {
                    // A missing package name is only logged, and the field is left out of the
                    // request.
                    Bundle metaData = EditProfileActivity.this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                    jsonRequest.put(StringDecoder.decode(-54693694355432L),
                            metaData.getString(StringDecoder.decode(-54659334617064L)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                URL url = new URL(AppHelper.createUniqueId(AppHelper.getEncodedString(StringDecoder.decode(-54624974878696L),
                        AppHelper.sessionKey)));
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod(StringDecoder.decode(-54603500042216L));

                // As in the upload, the UUID and time are added before encoding, so the signature
                // covers them.
                String requestUUID = UUID.randomUUID().toString();
                jsonRequest.put(StringDecoder.decode(-54582025205736L), requestUUID);
                jsonRequest.put(StringDecoder.decode(-54564845336552L), System.currentTimeMillis());

                String encodedHttpRequest = AppHelper.encode(jsonRequest.toString());
                String signature = AppHelper.computeSignature(encodedHttpRequest, requestUUID);

                httpURLConnection.setRequestProperty(StringDecoder.decode(-54521895663592L), signature);
                httpURLConnection.setDefaultUseCaches(false);
                httpURLConnection.setUseCaches(false);
                // Save waits at most 5 seconds to connect and 5 seconds to read, half the upload's
                // limits.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setReadTimeout(5000);

                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,
                        StringDecoder.decode(-54504715794408L)));
                bufferedWriter.write(encodedHttpRequest);

                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                int responseCode = httpURLConnection.getResponseCode();

                String encodedHttpResponse = StringDecoder.decode(-54478945990632L);

                // A non-200 code leaves the starting value, which the check below then compares.
                if(responseCode == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                            httpURLConnection.getInputStream()));
                    String line;

                    while((line = bufferedReader.readLine()) != null)
                        encodedHttpResponse = encodedHttpResponse + line;
                    bufferedReader.close();
                }
                httpURLConnection.disconnect();

                // Uses the same acceptance rule and the same two replace steps as
                // UploadProfilePhotoTask.
                if(!encodedHttpResponse.trim().equals(StringDecoder.decode(-54474651023336L)) && encodedHttpResponse.startsWith(StringDecoder.decode(-54470356056040L))
                        && encodedHttpResponse.endsWith(StringDecoder.decode(-54440291284968L)))
                {
                    result = encodedHttpResponse.replace(StringDecoder.decode(-54405931546600L),
                            StringDecoder.decode(-54375866775528L)).replace(StringDecoder.decode(-54371571808232L),
                            StringDecoder.decode(-54337212069864L));
                }
                else
                    result = StringDecoder.decode(-54332917102568L);
            } catch (Exception e) {
                // Any exception, a non-numeric age included, yields a decoded failure string
                // instead of null.
                result = StringDecoder.decode(-54328622135272L);
                e.printStackTrace();
            }

            return result;
        }
    }

}
