/*
 * Sells paid access through an external payment page and polls a server to learn whether access
 * was granted. onCreate leaves at once when a remote config integer is 0. Otherwise it shows three
 * plan buttons, which pass limits 1, 6 and 99 to startPayment, and fills three price labels from
 * remote config. startPayment either shows a blocking notice when AppHelper reports a VPN, or
 * opens a remote-config URL template with two placeholders filled in. Every onResume runs
 * PaymentTask, which shows a progress dialog, posts a signed JSON description of the device and
 * app, and on success sets flags and restarts at SplashActivity.
 */
package org.elnebex.chat7;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.telnemex.mychat.R;

import analytics.AnalyticsTracker;
import app.ui.AppHelper;
import app.ui.PaymentDialogDismissListener;
import app.chat.ui.BaseActivity;
import typeface.CustomTypefaceSpan;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static strings.StringDecoder.decode;

public class PaymentActivity extends BaseActivity {

    public TextView txtOneMonth;
    public TextView txtSixMonth;
    public TextView txtUnlimited;
    /**
     * Created in PaymentTask.onPreExecute and dismissed in onPostExecute. AsyncTask runs those two
     * on the UI thread in that order.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the most recent VPN notice dialog, replaced on each blocked payment attempt.
     */
    public AlertDialog dialog;



    /**
     * Always sends the user to MainActivity and closes this screen; the toolbar home item and the
     * back image reuse it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(PaymentActivity.this, MainActivity.class));
        finish();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        AnalyticsTracker.track(decode(-89762102327272L));
        AppHelper.registerAndApplyLocale(this, 9);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        try {
            // Calling finish inside onCreate, through onBackPressed, makes Android skip onStart
            // and onResume, so PaymentTask never runs in this case. The return also skips
            // setContentView.
            if(AppHelper.remoteConfig.getInt(decode(-89701972785128L)) == 0){
                onBackPressed();
                return;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        String language = AppHelper.languageKey;
        setContentView(R.layout.activity_payment98);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_1month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument is the plan limit written into the payment URL: 1, 6 or 99
                // for the three buttons.
                startPayment(PaymentActivity.this, 1);
            }
        });
        findViewById(R.id.btn_6month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPayment(PaymentActivity.this, 6);
            }
        });
        findViewById(R.id.btn_unlimited).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPayment(PaymentActivity.this, 99);
            }
        });

        txtOneMonth = findViewById(R.id.txt_1month);
        txtSixMonth = findViewById(R.id.txt_6month);
        txtUnlimited = findViewById(R.id.txt_99month);

        try {
            // All three labels share one try, so a missing key stops the labels after it from
            // being set.
            txtOneMonth.setText(AppHelper.remoteConfig.getString(decode(-89676202981352L)));
            txtSixMonth.setText(AppHelper.remoteConfig.getString(decode(-89624663373800L)));
            txtUnlimited.setText(AppHelper.remoteConfig.getString(decode(-89573123766248L)));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Static and takes the activity explicitly, so it stores the dialog on that instance's field.
     */
    public static void startPayment(PaymentActivity paymentActivity, int limit){
        if(AppHelper.isVpnConnected()){
            paymentActivity.dialog = new AlertDialog.Builder(paymentActivity).create();
            LayoutInflater inflater = paymentActivity.getLayoutInflater();
            // setCancelable(false) below means only button2's listener can close this notice.
            paymentActivity.dialog.setView(inflater.inflate(R.layout.my_custom_dialog, null));
            paymentActivity.dialog.setCancelable(false);
            paymentActivity.dialog.show();
            // The dialog's custom view is inflated only by show(), so the views are looked up
            // through the window afterwards.
            TextView txt = paymentActivity.dialog.getWindow().findViewById(R.id.dialog_message);
            txt.setText(AppHelper.getLocalizedString(R.string.vpn));
            Button button1 = paymentActivity.dialog.getWindow().findViewById(R.id.button1);
            // Only the second button remains visible. The return after it keeps the browser from
            // opening while the VPN check reports true.
            button1.setVisibility(View.GONE);
            Button button2 = paymentActivity.dialog.getWindow().findViewById(R.id.button2);
            button2.setText(decode(-89517289191400L));
            button2.setOnClickListener(new PaymentDialogDismissListener(paymentActivity));
            return;
        }
        try {
            Intent browserIntent = new Intent(decode(-89491519387624L));
            // The template comes from remote config. Its first placeholder becomes a remote config
            // int concatenated with a decoded string, and its second becomes the limit
            // concatenated with another decoded string; for the 6-month button the second starts
            // with "6".
            browserIntent.setData(Uri.parse(AppHelper.remoteConfig.getString(decode(-89375555270632L))
                    .replace(decode(-89306835793896L),AppHelper.remoteConfig.getInt(decode(-89263886120936L))+decode(-89229526382568L))
                    .replace(decode(-89225231415272L), limit+decode(-89190871676904L))));
            // NEW_TASK lets the chosen handler open in its own task.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            paymentActivity.startActivity(browserIntent);
            // Tracked only once startActivity returns without throwing.
            AnalyticsTracker.track(decode(-89186576709608L));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An AsyncTask instance can execute only once, so each resume creates a new one; returning
     * from the payment page therefore re-checks status.
     */
    @Override
    public void onResume() {
        super.onResume();
        new PaymentTask().execute();
    }


    /**
     * Inner, non-static class so doInBackground can call the activity's getContentResolver and
     * getPackageManager and set its progressDialog.
     */
    public class PaymentTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... voids) {

            String result;

            try {

                String android_id = Settings.Secure.getString(getContentResolver(),
                        decode(-91411369768936L));

                JSONObject params = new JSONObject();
                params.put(decode(-91364125128680L), decode(-91334060357608L));
                params.put(decode(-91273930815464L), getPackageName());
                params.put(decode(-89019072985064L), AppHelper.limit);
                params.put(decode(-88963238410216L), AppHelper.apiKey);
                params.put(decode(-88907403835368L), android_id);
                params.put(decode(-88860159195112L),  AppHelper.getSignatureHash());
                params.put(decode(-88838684358632L), Build.VERSION.SDK_INT);
                params.put(decode(-88821504489448L), Build.MANUFACTURER);
                params.put(decode(-88765669914600L), Build.MODEL);
                // An empty JSONArray serialises to "[]".
                params.put(decode(-88739900110824L), new JSONArray().toString());
                params.put(decode(-88692655470568L), AppHelper.getPrefString(decode(-88628230961128L), decode(-88563806451688L)));
                params.put(decode(-88559511484392L), AppHelper.getPrefString(decode(-88520856778728L), decode(-88482202073064L)));

                ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = app.metaData;
                // metaData is null when the manifest entry has no meta-data; getString then
                // throws, and the outer catch returns the fallback result.
                params.put(decode(-88477907105768L), bundle.getString(decode(-88443547367400L)));


                // The endpoint is read from preferences, with languageKey as the default, and
                // passed through appendRandomUuid before use.
                URL url = new URL(AppHelper.appendRandomUuid(AppHelper.getPrefString(decode(-88409187629032L), AppHelper.languageKey)));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 3000 ms; a timeout lands in the catch
                // below.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setRequestMethod(decode(-88387712792552L));

                // The nonce and timestamp must be added before params is serialised on the line
                // that builds body, or they would be absent from the signed body. The nonce is
                // also the salt that hashWithSalt uses for the header.
                String requestNonce = UUID.randomUUID().toString();
                params.put(decode(-88366237956072L), requestNonce);
                params.put(decode(-88349058086888L), System.currentTimeMillis());

                String body = AppHelper.encodeForPrefs(params.toString());
                String signature = AppHelper.hashWithSalt(body, requestNonce);
                conn.setRequestProperty(decode(-88306108413928L), signature);
                // Both cache switches are turned off, so this response is not served from an HTTP
                // cache.
                conn.setDefaultUseCaches(false);
                conn.setUseCaches(false);

                OutputStream outputStream = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(outputStream, decode(-88288928544744L)));
                writer.write(body);
                writer.flush();
                writer.close();
                outputStream.close();

                int responseCode = conn.getResponseCode();
                // Starts from a decoded value; only a 200 reply appends the body's lines, joined
                // without newlines.
                result = decode(-88263158740968L);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String inputLine;
                    while ((inputLine = in.readLine()) != null)
                        result = result.concat(inputLine);
                }

                // A reply is kept only if its trimmed form differs from one decoded value and it
                // starts and ends with decoded markers. Two decoded substitutions are then applied
                // to it; anything else becomes the fallback.
                if( !(result.trim().equals(decode(-88258863773672L))) && result.startsWith(decode(-88254568806376L)) && result.endsWith(decode(-88224504035304L)) )
                {
                    result = result.replace(decode(-88190144296936L), decode(-88160079525864L));
                    result = result.replace(decode(-88155784558568L), decode(-88121424820200L));
                } else {
                    result = decode(-88117129852904L);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure becomes the fallback string, including network errors, timeouts,
                // JSON errors and missing meta-data, so onPostExecute always receives a non-null
                // value.
                result = decode(-88112834885608L);
            }
            return result;
        }


        /**
         * Runs on the UI thread after doInBackground returns.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            // Stops early when the trimmed result equals one decoded value, unless it also equals
            // a second decoded value and a stored preference does not equal a third.
            if(result.trim().equals(decode(-88108539918312L)) && (!result.trim().equals(decode(-88104244951016L)) || AppHelper.getPrefString(decode(-88099949983720L), decode(-88061295278056L)).equals(decode(-88057000310760L))))
                return;
            try {
                // Unreadable or non-JSON content throws into the catch below, leaving the screen
                // as it is.
                JSONObject response = new JSONObject(AppHelper.decodeStoredValue(result.trim()));

                Intent intent;

                // When this remote config int is 0, it is set to 1 in memory and in preferences,
                // and the app restarts at SplashActivity without reading any response field.
                if( AppHelper.remoteConfig.getInt(decode(-88052705343464L)) == 0 ) {

                    AppHelper.remoteConfig.put(decode(-87988280834024L), 1);
                    AppHelper.savePrefInt(decode(-90135764482024L), 1);
                    intent = new Intent(PaymentActivity.this, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    PaymentActivity.this.startActivity(intent);
                    finish();
                    return;
                }

                // Otherwise access is recorded only when the response's integer field is exactly
                // 1; any other value leaves the screen open.
                if( response.getInt(decode(-90084224874472L)) != 1)
                    return;

                AppHelper.remoteConfig.put(decode(-90032685266920L), 1);
                AppHelper.savePrefInt(decode(-89981145659368L), 1);

                JSONArray array = new JSONArray();
                // Stores "[]" under a preference key, since the JSONArray is empty.
                AppHelper.savePrefString(decode(-89929606051816L), array.toString());

                AnalyticsTracker.track(decode(-89895246313448L));
                Toast.makeText(PaymentActivity.this, decode(-89843706705896L), Toast.LENGTH_LONG).show();
                intent = new Intent(PaymentActivity.this, SplashActivity.class);
                // CLEAR_TOP with NEW_TASK restarts the flow at SplashActivity, and finish drops
                // this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                PaymentActivity.this.startActivity(intent);
                finish();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PaymentActivity.this);
            SpannableStringBuilder biggerText = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.get_data));
            String spanFamily = decode(-91454319441896L);
            Typeface font = Typeface.createFromAsset(PaymentActivity.this.getAssets(), decode(-91450024474600L));
            // The custom typeface span covers the whole message, from index 0 to its length.
            biggerText.setSpan(new CustomTypefaceSpan(spanFamily, font), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            progressDialog.setMessage(biggerText);
            progressDialog.show();
        }
    }
}
