/*
 * Collects a mobile number, checks it locally, and sends it with app, build and device details to
 * a server over HTTP in a background SendCodeTask. The click handler stores the number in the
 * static mobile field before it starts the SMS retriever and the task, and doInBackground reads
 * that field, so this order matters. onPreExecute creates the shared progressDialog and
 * onPostExecute dismisses it. On status 1 the number is copied to AppHelper.mobile and
 * OpenLoginRunnable is posted. Status 2 shows the server's message, and error results or replies
 * that fail to parse show a generic error toast.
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
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.ui.BaseActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import strings.StringDecoder;
import app.chat.ui.AppHelper;
import app.chat.ui.LoginDismissListener;
import app.chat.ui.LoginFinishListener;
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

public class LoginActivity extends BaseActivity {
    /**
     * A new dialog is created in each onPreExecute and dismissed in onPostExecute. The field is
     * null until the first task starts.
     */
    public ProgressDialog progressDialog;
    /**
     * Static so the background task can read the number captured at click time. It is assigned
     * only after both input checks pass.
     */
    public static String mobile;
    public TextView mobileInput;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key only opens this confirmation
        // dialog. Leaving the screen depends on the listener bound to btnLogout.
        final Dialog dialogLogout = new Dialog(this);
        dialogLogout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLogout.setContentView(R.layout.dialog_exit);
        // lay out the dialog window with a transparent background
        dialogLogout.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogLogout.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Cancelable, so the back key can also close the dialog without either button being
        // pressed.
        dialogLogout.setCancelable(true);
        Button btnLogout = (Button) dialogLogout.findViewById(R.id.btnLogout);
        Button btnCancel = (Button) dialogLogout.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new LoginDismissListener(this, dialogLogout));
        // Both listeners receive this activity, and the cancel listener also receives the dialog
        // instance.
        btnLogout.setOnClickListener(new LoginFinishListener(this));
        dialogLogout.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, ahead of any view inflation in this
        // method.
        AppHelper.applyLocaleToActivity(this, 1);
        super.onCreate(savedInstanceState);

        new WindowHelper(this).apply();

        // Publishes this instance through a static AppHelper field, so code outside the activity
        // can reach it.
        AppHelper.loginActivity = this;
        // Must come before setContentView, because Android requires window features to be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        mobileInput = (TextView)findViewById(R.id.txt_mobile);
        Button btn_send_sms = (Button)findViewById(R.id.btn_send_sms);

        btn_send_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. Empty input gets enter_mobile. Otherwise the text must
                // start with a fixed prefix and be exactly 11 characters, so a 10-character entry,
                // or one without the prefix, gets mobile_invalid.
                if (mobileInput.getText().toString().length() == 0)
                    AppHelper.showToast(getString(R.string.enter_mobile), 3);
                else if ((!mobileInput.getText().toString().startsWith(StringDecoder.decode(-64752507762664L))) || mobileInput.getText().toString().length() != 11)
                    AppHelper.showToast(getString(R.string.mobile_invalid), 3);
                else {
                    // Only a value that passed both checks reaches the static field. It is set
                    // before the task starts because doInBackground reads it.
                    mobile = mobileInput.getText().toString();
                    // Listens for the code SMS (MySMSBroadcastReceiver) before the code is sent.
                    SmsRetriever.getClient(LoginActivity.this).startSmsRetriever();
                    SendCodeTask infoTask = new SendCodeTask();
                    // AsyncTask runs onPreExecute on this thread, then doInBackground on a worker
                    // thread, then onPostExecute back on the main thread.
                    infoTask.execute();
                }
            }
        });
    }

    public class SendCodeTask extends AsyncTask<Void, Void, String> {
        /**
         * Keeps a reference to the enclosing activity on the task. The task itself is what gets
         * passed to OpenLoginRunnable in onPostExecute.
         */
        public final LoginActivity activity = LoginActivity.this;

        @Override
        public String doInBackground(Void... params) {
            // Ends up holding one of three things: the transformed response body, a decoded
            // fallback for an empty or unexpected response, or a different decoded value for any
            // exception.
            String finalResult;
            try {
                // Reads a Settings.Secure value by a decoded key. The value goes into the payload
                // below.
                String deviceId = Settings.Secure.getString(getContentResolver(), StringDecoder.decode(-64696673187816L));
                HttpURLConnection conn;
                JSONObject data = new JSONObject();
                // Every key and the fixed values come from StringDecoder.decode. The other values
                // are app version, signature, build and device details, and the validated mobile
                // number.
                data.put(StringDecoder.decode(-64649428547560L), StringDecoder.decode(-64619363776488L));
                data.put(StringDecoder.decode(-64580709070824L), getPackageName());
                data.put(StringDecoder.decode(-64524874495976L), AppHelper.versionCode);
                data.put(StringDecoder.decode(-64469039921128L), AppHelper.versionName);
                data.put(StringDecoder.decode(-64413205346280L), deviceId);
                data.put(StringDecoder.decode(-64365960706024L), AppHelper.getAppSignature());
                data.put(StringDecoder.decode(-64344485869544L), Build.VERSION.SDK_INT);
                data.put(StringDecoder.decode(-64327306000360L), Build.MANUFACTURER);
                data.put(StringDecoder.decode(-64271471425512L), Build.MODEL);
                data.put(StringDecoder.decode(-64245701621736L), AppHelper.getEncodedString(StringDecoder.decode(-64215636850664L), StringDecoder.decode(-64185572079592L)));
                data.put(StringDecoder.decode(-64181277112296L), AppHelper.getEncodedString(StringDecoder.decode(-64146917373928L), StringDecoder.decode(-64112557635560L)));
                data.put(StringDecoder.decode(-64108262668264L), mobile);
                data.put(StringDecoder.decode(-64078197897192L), AppHelper.getEncodedString(StringDecoder.decode(-64013773387752L), StringDecoder.decode(-63949348878312L)));
                data.put(StringDecoder.decode(-63945053911016L), AppHelper.getEncodedString(StringDecoder.decode(-63906399205352L), StringDecoder.decode(-63867744499688L)));
                // The nested try means a NameNotFoundException only skips this one entry. If the
                // manifest has no meta-data, bundle is null, and the resulting exception reaches
                // the outer catch instead.
                try {
                    PackageManager pm = getPackageManager();
                    ApplicationInfo app = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = app.metaData;
                    data.put(StringDecoder.decode(-63863449532392L), bundle.getString(StringDecoder.decode(-63829089794024L)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The endpoint is derived from AppHelper.sessionKey through getEncodedString and
                // then createUniqueId.
                URL url = new URL(AppHelper.createUniqueId(AppHelper.getEncodedString(StringDecoder.decode(-63794730055656L), AppHelper.sessionKey)));
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(StringDecoder.decode(-63773255219176L));
                // The nonce is a fresh random UUID for each request. It and the current time are
                // added before encoding, so both are inside the payload that computeSignature
                // signs with that same nonce.
                String nonce = UUID.randomUUID().toString();
                data.put(StringDecoder.decode(-65950803638248L),nonce);
                data.put(StringDecoder.decode(-65933623769064L),System.currentTimeMillis());
                String payload = AppHelper.encode(data.toString());
                String hmacAPI = AppHelper.computeSignature(payload,nonce);
                // The signature is sent as a request header, separate from the encoded body.
                conn.setRequestProperty(StringDecoder.decode(-65890674096104L),hmacAPI);
                conn.setDefaultUseCaches(false);
                conn.setUseCaches(false);
                // The connect and read limits are 5000 ms each. A server that never answers fails
                // after about 5 seconds at either stage, and control lands in the outer catch.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, StringDecoder.decode(-65873494226920L)));
                writer.write(payload);
                writer.flush();
                // Closing the writer completes the request body before getResponseCode sends it
                // and waits for the reply.
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                // Starts from a decoded initial value. The body is appended only on HTTP 200, so
                // any other status leaves this value in place for the checks below.
                String result = StringDecoder.decode(-65847724423144L);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    // readLine strips line breaks, so a multi-line body is joined into one string.
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                }
                conn.disconnect();
                Log.e(StringDecoder.decode(-65843429455848L), result);
                // A body equal to this decoded marker and a body without the expected start and
                // end markers both map to the same decoded fallback value.
                if (result.trim().equals(StringDecoder.decode(-65796184815592L))) {
                    finalResult = StringDecoder.decode(-65654450894824L);
                } else {
                    // A body is kept only if it is wrapped in the expected start and end markers.
                    // Two replace passes then swap decoded substrings before it is returned.
                    if (result.startsWith(StringDecoder.decode(-65791889848296L)) && result.endsWith(StringDecoder.decode(-65761825077224L))) {
                        result = result.replace(StringDecoder.decode(-65727465338856L),StringDecoder.decode(-65697400567784L));
                        result = result.replace(StringDecoder.decode(-65693105600488L),StringDecoder.decode(-65658745862120L));
                        finalResult = result;
                    }
                    else
                        finalResult = StringDecoder.decode(-65654450894824L);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception, such as a timeout, an I/O failure or a JSON error, maps to a
                // value distinct from the response fallback above.
                finalResult = StringDecoder.decode(-65650155927528L);
            }

            return finalResult;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed first, so the dialog closes on every outcome, including the generic error
            // toast path.
            progressDialog.dismiss();

            // A result equal to this decoded value skips parsing and falls through to the generic
            // error toast.
            if (!result.trim().equals(StringDecoder.decode(-65645860960232L)))
            {
                try {
                    // AppHelper.decodeString must return JSON text. A JSONException here,
                    // including one from a missing key, also ends in the generic error toast.
                    JSONObject resultJson = new JSONObject(AppHelper.decodeString(result.trim()));
                    // Status 1 copies the number for the next step, shows the server message and
                    // posts OpenLoginRunnable. Status 2 shows the server message as an error. Any
                    // other status returns with no toast at all.
                    if (resultJson.getInt(StringDecoder.decode(-65641565992936L)) == 1) {
                        AppHelper.mobile = mobile;
                        AppHelper.showToast(resultJson.getString(StringDecoder.decode(-65611501221864L)), 1);
                        // onPostExecute already runs on the main thread, so posting only defers
                        // the runnable until this method has returned.
                        new Handler(Looper.getMainLooper()).post(new OpenLoginRunnable(this));
                    } else if (resultJson.getInt(StringDecoder.decode(-65577141483496L)) == 2) {
                        AppHelper.showToast(resultJson.getString(StringDecoder.decode(-65547076712424L)),3);
                    }
                    // Returning here keeps a handled status from also showing the generic error
                    // toast below.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            CustomToast.makeText(LoginActivity.this, AppHelper.getLocalizedString(R.string.get_toast_error_active), Toast.LENGTH_LONG, 3).show();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user cannot dismiss it and only onPostExecute
            // closes it.
            progressDialog = new ProgressDialog(LoginActivity.this);
            SpannableStringBuilder str = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.get_data));
            // The span runs from 0 to the message length, applying a typeface loaded from assets
            // to the whole text.
            str.setSpan(new CustomTypefaceSpan(StringDecoder.decode(-64739622860776L), Typeface.createFromAsset(getAssets(), StringDecoder.decode(-64735327893480L))), 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(str);
            progressDialog.show();
        }
    }
}
