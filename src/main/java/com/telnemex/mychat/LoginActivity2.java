/*
 * Second login step: takes a 4-character code and sends it to a server in VerifyCodeTask. The
 * request also carries the mobile number left in AppHelper.mobile and the same app and device
 * details as the first step. The click handler stores the code in the static code field before
 * starting the task, and doInBackground reads both that field and AppHelper.mobile. onPreExecute
 * creates the shared progressDialog and onPostExecute dismisses it. On status 1 the number and a
 * value from the response are saved through AppHelper.saveEncodedString before restarting to the
 * splash screen. Status 2 shows the server message, and error results show a generic toast.
 */
package com.telnemex.mychat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.chat.ui.BaseActivity;
import strings.StringDecoder;
import app.chat.ui.AppHelper;
import app.chat.ui.LoginActivity2DismissListener;
import app.chat.ui.LoginActivity2FinishListener;
import typeface.CustomTypefaceSpan;
import toast.CustomToast;
import window.WindowHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity2 extends BaseActivity {
    /**
     * Replaced in every onPreExecute and dismissed in onPostExecute. The field is null before the
     * first task.
     */
    public ProgressDialog progressDialog;
    /**
     * Static so the background task can read the code captured at click time. It is assigned only
     * when the input is exactly 4 characters long.
     */
    public static String code;
    public EditText codeInput;

    @Override
    public void onBackPressed() {
        // Opens a confirmation dialog instead of calling super.onBackPressed, so the back key
        // alone never closes this screen.
        final Dialog dialogLogout = new Dialog(this);
        dialogLogout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLogout.setContentView(R.layout.dialog_exit);
        // lay out the dialog window with a transparent background
        dialogLogout.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogLogout.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogLogout.setCancelable(true);
        Button btnLogout = (Button) dialogLogout.findViewById(R.id.btnLogout);
        Button btnCancel = (Button) dialogLogout.findViewById(R.id.btnCancel);
        // The cancel listener gets both this activity and the dialog, while the exit listener only
        // gets the activity.
        btnCancel.setOnClickListener(new LoginActivity2DismissListener(this, dialogLogout));
        btnLogout.setOnClickListener(new LoginActivity2FinishListener(this));
        dialogLogout.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and before any layout is inflated here.
        AppHelper.applyLocaleToActivity(this, 1);
        super.onCreate(savedInstanceState);

        new WindowHelper(this).apply();

        // Exposes this instance through a static AppHelper field for code outside the activity.
        AppHelper.loginActivity2 = this;
        // Has to precede setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login2);
        codeInput = (EditText)findViewById(R.id.txt_code);
        Button btn_verify_sms = (Button)findViewById(R.id.btn_verify_sms);

        btn_verify_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked. For example, "123" or "12345" shows code_invalid,
                // while any 4 characters, digits or not, start the task.
                if (codeInput.getText().toString().length() != 4)
                    AppHelper.showToast(getString(R.string.code_invalid), 3);
                else {
                    // Set before the task starts, because doInBackground reads the static field.
                    code = codeInput.getText().toString();
                    VerifyCodeTask infoTask = new VerifyCodeTask();
                    infoTask.execute();
                }
            }
        });
    }

    public class VerifyCodeTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... params) {
            String finalResult;
            try {
                // Reads a Settings.Secure value by a decoded key for the payload.
                String deviceId = Settings.Secure.getString(getContentResolver(), StringDecoder.decode(-65469767301096L));
                HttpURLConnection conn;
                JSONObject data = new JSONObject();
                // Builds the same payload layout as the first step, with the verification code
                // added. Keys and fixed values come from StringDecoder.decode.
                data.put(StringDecoder.decode(-65422522660840L), StringDecoder.decode(-65392457889768L));
                data.put(StringDecoder.decode(-65345213249512L), getPackageName());
                data.put(StringDecoder.decode(-65289378674664L), AppHelper.versionCode);
                data.put(StringDecoder.decode(-65233544099816L), AppHelper.versionName);
                data.put(StringDecoder.decode(-65177709524968L), deviceId);
                data.put(StringDecoder.decode(-65130464884712L), AppHelper.getAppSignature());
                data.put(StringDecoder.decode(-65108990048232L), Build.VERSION.SDK_INT);
                data.put(StringDecoder.decode(-65091810179048L), Build.MANUFACTURER);
                data.put(StringDecoder.decode(-65035975604200L), Build.MODEL);
                data.put(StringDecoder.decode(-65010205800424L), AppHelper.getEncodedString(StringDecoder.decode(-64980141029352L), StringDecoder.decode(-64950076258280L)));
                data.put(StringDecoder.decode(-64945781290984L), AppHelper.getEncodedString(StringDecoder.decode(-64911421552616L), StringDecoder.decode(-64877061814248L)));
                // AppHelper.mobile holds the mobile number set by the first screen on success;
                // if it is null, the key is left out of the payload.
                data.put(StringDecoder.decode(-64872766846952L), AppHelper.mobile);
                // Reads the code stored by the click handler that started this task.
                data.put(StringDecoder.decode(-62643678820328L), code);
                data.put(StringDecoder.decode(-62622203983848L), AppHelper.getEncodedString(StringDecoder.decode(-62557779474408L), StringDecoder.decode(-62493354964968L)));
                data.put(StringDecoder.decode(-62489059997672L), AppHelper.getEncodedString(StringDecoder.decode(-62450405292008L), StringDecoder.decode(-62411750586344L)));
                // A missing package only skips this entry. A null meta-data bundle causes an
                // exception that is handled by the outer catch.
                try {
                    PackageManager pm = getPackageManager();
                    ApplicationInfo app = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = app.metaData;
                    data.put(StringDecoder.decode(-62407455619048L), bundle.getString(StringDecoder.decode(-62373095880680L)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The URL is derived from AppHelper.sessionKey via getEncodedString and
                // createUniqueId.
                URL url = new URL(AppHelper.createUniqueId(AppHelper.getEncodedString(StringDecoder.decode(-62338736142312L), AppHelper.sessionKey)));
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(StringDecoder.decode(-62317261305832L));
                // The nonce and the timestamp go into the data before encoding, so the signature
                // computed with this nonce covers both.
                String nonce = UUID.randomUUID().toString();
                data.put(StringDecoder.decode(-62295786469352L),nonce);
                data.put(StringDecoder.decode(-62278606600168L),System.currentTimeMillis());
                String payload = AppHelper.encode(data.toString());
                String hmacAPI = AppHelper.computeSignature(payload,nonce);
                // Sends the computed signature as a request header alongside the body.
                conn.setRequestProperty(StringDecoder.decode(-62235656927208L),hmacAPI);
                conn.setDefaultUseCaches(false);
                conn.setUseCaches(false);
                // 5000 ms limits on both connect and read send a silent server to the outer catch
                // after about 5 seconds.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, StringDecoder.decode(-62218477058024L)));
                writer.write(payload);
                writer.flush();
                // The body must be fully written and closed before getResponseCode reads the
                // reply.
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                // Keeps its decoded initial value unless the status is HTTP 200, in which case the
                // body lines are appended without line breaks.
                String result = StringDecoder.decode(-62192707254248L);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                }
                conn.disconnect();
                // An exact match on this marker and an unwrapped body both yield the same decoded
                // fallback.
                if (result.trim().equals(StringDecoder.decode(-62188412286952L))) {
                    finalResult = StringDecoder.decode(-62046678366184L);
                } else {
                    // A body between the expected start and end markers is returned after two
                    // decoded substring replacements.
                    if (result.startsWith(StringDecoder.decode(-62184117319656L)) && result.endsWith(StringDecoder.decode(-62154052548584L))) {
                        result = result.replace(StringDecoder.decode(-62119692810216L),StringDecoder.decode(-62089628039144L));
                        result = result.replace(StringDecoder.decode(-62085333071848L),StringDecoder.decode(-62050973333480L));
                        finalResult = result;
                    }
                    else
                        finalResult = StringDecoder.decode(-62046678366184L);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Every exception maps to a value separate from the response fallback.
                finalResult = StringDecoder.decode(-62042383398888L);
            }

            return finalResult;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before any branching, so every outcome closes the dialog.
            progressDialog.dismiss();

            // This decoded value bypasses parsing and leads straight to the generic error toast.
            if (!result.trim().equals(StringDecoder.decode(-62038088431592L)))
            {
                try {
                    // Parsing failures from decodeString output, or a missing key, raise
                    // JSONException and reach the generic error toast.
                    JSONObject resultJson = new JSONObject(AppHelper.decodeString(result.trim()));
                    // Status 1 persists two values, shows the message and restarts. Status 2 shows
                    // the server message. Other status values return silently.
                    if (resultJson.getInt(StringDecoder.decode(-62033793464296L)) == 1) {
                        // Both values are saved before restartToSplash runs, so they are written
                        // before the app restarts.
                        AppHelper.saveEncodedString(StringDecoder.decode(-62003728693224L), AppHelper.mobile);
                        AppHelper.saveEncodedString(StringDecoder.decode(-61973663922152L), resultJson.getString(StringDecoder.decode(-61939304183784L)));
                        AppHelper.showToast(resultJson.getString(StringDecoder.decode(-61904944445416L)), 1);
                        AppHelper.restartToSplash(LoginActivity2.this);
                    } else if (resultJson.getInt(StringDecoder.decode(-61870584707048L)) == 2) {
                        AppHelper.showToast(resultJson.getString(StringDecoder.decode(-61840519935976L)),3);
                    }

                    // Stops a handled status from also reaching the generic error toast.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            CustomToast.makeText(LoginActivity2.this, AppHelper.getLocalizedString(R.string.get_toast_error_active), Toast.LENGTH_LONG, 3).show();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so only onPostExecute can close it.
            progressDialog = new ProgressDialog(LoginActivity2.this);
            SpannableStringBuilder str = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.get_data));
            // Applies a typeface from assets across the whole message, from index 0 to its length.
            str.setSpan(new CustomTypefaceSpan(StringDecoder.decode(-65512716974056L), Typeface.createFromAsset(getAssets(), StringDecoder.decode(-65508422006760L))), 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(str);
            progressDialog.show();
        }
    }
}
