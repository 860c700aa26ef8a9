/*
 * Fetches a list of users from the server and sends a tapped user to one of two chat screens or to
 * a coin dialog. onCreate connects the RecyclerView to a FoundUsersAdapter over the shared users
 * array and then starts FetchUsersTask. That task shows a blocking progress dialog, posts a signed
 * and encoded request in the background, and decodes the reply on the main thread into a new users
 * array for the adapter. A tap stores the chosen user and related values in AppHelper.cachedJson
 * before leaving, so the next activity reads its data from there. The back action, the home button
 * and both coin views all start MainActivity and finish this activity.
 */
package com.telnemex.mychat;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.AppHelper;
import app.chat.ui.OnlineUsersDismissListener;
import app.chat.ui.OnlineUsersOpenMainListener;
import app.social.FoundUsersAdapter;
import typeface.CustomTypefaceSpan;
import toast.CustomToast;
import strings.StringDecoder;
import app.chat.ui.BaseActivity;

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

public class OnlineUsersActivity extends BaseActivity {
    public RecyclerView usersList;
    public LinearLayout notFoundLayout;
    public FoundUsersAdapter adapter;
    /**
     * Starts empty so the adapter has a non-null list before the fetch completes; onPostExecute
     * replaces this field with the server's array and also assigns it to adapter.users.
     */
    public JSONArray users = new JSONArray();
    /**
     * Created in FetchUsersTask.onPreExecute and dismissed in onPostExecute; it stays null until
     * the task starts.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The locale is applied before super.onCreate so the views inflated below already use it;
        // the number is passed to AppData as it stands.
        AppHelper.applyLocaleToActivity(this, 13);
        super.onCreate(savedInstanceState);
        // Publishes this instance in a static AppData field, so other code can reach the live
        // activity; onDestroy clears it.
        AppHelper.onlineUsersActivity = this;
        setContentView(R.layout.activity_users_search);

        usersList = (RecyclerView) findViewById(R.id.recyclerView);
        notFoundLayout = (LinearLayout) findViewById(R.id.not_found);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        usersList.setLayoutManager(layoutManager);
        usersList.setHasFixedSize(true);

        // The adapter gets the current array reference; because onPostExecute later assigns a new
        // array, it writes adapter.users directly instead of relying on this reference.
        adapter = new FoundUsersAdapter(this, users);
        usersList.setAdapter(adapter);

        // Enables long-press menus on the list, built in onCreateContextMenu below.
        registerForContextMenu(usersList);
        adapter.clickListener = new FoundUsersAdapter.OnUserClickListener() {
            @Override
            public void onItemClick(View view, JSONObject user, int position) {

                // Builds the payload the chat screens read: the tapped user object, a remote
                // config string joined to one of the user's fields, an empty array and a zero.
                JSONObject extras = new JSONObject();

                try {
                    extras.put(StringDecoder.decode(-31784338798568L), user);
                    extras.put(StringDecoder.decode(-31737094158312L), AppHelper.remoteConfig.getString(StringDecoder.decode(-31689849518056L)) + user.getString(StringDecoder.decode(-31655489779688L)));
                    extras.put(StringDecoder.decode(-31642604877800L), new JSONArray());
                    extras.put(StringDecoder.decode(-31616835074024L), 0);


                } catch (JSONException e) {
                    // A JSON failure is only logged; the partly filled extras are still cached and
                    // the navigation below still runs.
                    e.printStackTrace();
                }

                Log.e(StringDecoder.decode(-31561000499176L), extras.toString());
                // The payload travels through a static field rather than Intent extras, so it must
                // be stored before any startActivity below.
                AppHelper.cachedJson = extras;
                try {
                    // Two remote config numbers pick the route: if the first is below the second,
                    // ChatActivity opens with no coin check; otherwise the coin limit is checked
                    // and ChatActivity2 opens.
                    long currentValue = AppHelper.remoteConfig.getLong(StringDecoder.decode(-31496575989736L));
                    long requiredValue = AppHelper.remoteConfig.getLong(StringDecoder.decode(-31449331349480L));

                    if (currentValue < requiredValue) {
                        Intent intent = new Intent(OnlineUsersActivity.this, ChatActivity.class);
                        intent.putExtra(StringDecoder.decode(-31410676643816L), StringDecoder.decode(-31333367232488L));
                        startActivity(intent);
                        // Finishing removes the list from the back stack, so leaving the chat does
                        // not return here.
                        finish();

                        return;
                    }
                    // A locally stored counter, defaulting to 0, is compared with a remote limit;
                    // with a limit of 5, counts 0 to 4 go on to ChatActivity2, while 5 or more
                    // show the dialog and keep this activity open.
                    int usedCount = AppHelper.getEncodedInt(StringDecoder.decode(-31290417559528L), 0);
                    int countLimit = AppHelper.remoteConfig.getInt(StringDecoder.decode(-31238877951976L));

                    if (usedCount >= countLimit) {
                        showNotEnoughCoinDialog(OnlineUsersActivity.this, OnlineUsersActivity.this);
                        return;
                    }

                    Intent intent = new Intent(OnlineUsersActivity.this, ChatActivity2.class);
                    intent.putExtra(StringDecoder.decode(-31170158475240L), StringDecoder.decode(-31092849063912L));
                    startActivity(intent);
                    finish();


                } catch (JSONException e) {
                    // A missing remote config key ends up here, and the tap then does nothing
                    // beyond caching the extras.
                    e.printStackTrace();
                }
            }
        };

        // The fetch runs once per onCreate with no retry; on failure onPostExecute sends the user
        // back through onBackPressed.
        new FetchUsersTask().execute();

        // Both coin views start MainActivity with a boolean extra set to true and finish this
        // screen.
        findViewById(R.id.coin_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OnlineUsersActivity.this, MainActivity.class).putExtra(StringDecoder.decode(-31067079260136L), true));
                finish();
            }
        });
        findViewById(R.id.buy_coin_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OnlineUsersActivity.this, MainActivity.class).putExtra(StringDecoder.decode(-31045604423656L), true));
                finish();
            }
        });
        AppHelper.updateAdCounter(this);
    }

    /**
     * Shows a full-screen dialog and binds each button to a listener that receives both this
     * activity and the dialog, so either button can close the dialog and act on the screen. Being
     * static, it takes the activity as explicit arguments.
     */
    public static void showNotEnoughCoinDialog(OnlineUsersActivity onlineUsersActivity, Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_not_enough_coin);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        Button btnRetry = dialog.findViewById(R.id.btnRetry);
        Button btnCancel = dialog.findViewById(R.id.btnContinue);

        btnRetry.setOnClickListener(new OnlineUsersOpenMainListener(onlineUsersActivity, dialog));

        btnCancel.setOnClickListener(new OnlineUsersDismissListener(onlineUsersActivity, dialog));

        dialog.show();
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Every item of the inflated menu gets the custom font through applyMenuTypeface, which
        // also descends into submenus.
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_chat_list, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            applyMenuTypeface(item, this);
        }
    }

    /**
     * Recursive: submenu items are styled first, then this item's title is wrapped in a
     * SpannableString with a CustomTypefaceSpan. The typeface is loaded from assets again on every
     * call, including each recursive one.
     */
    public static void applyMenuTypeface(android.view.MenuItem mi, Context context) {

        if (mi.hasSubMenu()) {
            for (int j = 0; j < mi.getSubMenu().size(); j++)
                applyMenuTypeface(mi.getSubMenu().getItem(j), context);
        }
        Typeface font = Typeface.createFromAsset(context.getAssets(), StringDecoder.decode(-29636855150568L));
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span runs from 0 to the title's length, so the font covers the whole title.
        mNewTitle.setSpan(new CustomTypefaceSpan(StringDecoder.decode(-29598200444904L), font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }


    /**
     * Public and taking a View, which matches the signature of an XML onClick handler; it only
     * delegates to onBackPressed.
     */
    public void BackPressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen on the stack; it always starts a fresh
        // MainActivity and finishes this one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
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
        // Coin labels are refreshed from remote config on every resume, the second one wrapping
        // the value between two fixed strings; a missing key is logged and leaves the labels
        // unchanged.
        try {
            ((TextView) findViewById(R.id.txt_coin)).setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-29593905477608L)));
            ((TextView) findViewById(R.id.bottom_coin)).setText(StringDecoder.decode(-29572430641128L) + AppHelper.remoteConfig.getString(StringDecoder.decode(-29486531295208L)) + StringDecoder.decode(-29434991687656L));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field lets go of a closed screen.
        if (AppHelper.onlineUsersActivity == this) {
            AppHelper.onlineUsersActivity = null;
        }
    }

    /**
     * An inner, non-static task, so it can use the activity's dialog, adapter and users field; it
     * must be started from the main thread because onPreExecute builds a dialog.
     */
    public class FetchUsersTask extends AsyncTask<Void, Void, String> {
        public final OnlineUsersActivity activity = OnlineUsersActivity.this;

        @Override
        public String doInBackground(Void... voids) {

            // Every path returns a string, either a processed reply body or a fixed string that
            // onPostExecute compares against to detect failure.
            String result = "";
            try {
                URL obj = null;
                HttpURLConnection con = null;
                // Reads a Settings.Secure value for this device, which is sent as one of the
                // request parameters.
                String secureValue = Settings.Secure.getString(getContentResolver(), StringDecoder.decode(-30959705077736L));
                // The parameters combine fixed values, the package name, AppData settings, the app
                // signature, build information and stored strings that each have a fallback.
                JSONObject params = new JSONObject();
                params.put(StringDecoder.decode(-30912460437480L), StringDecoder.decode(-30882395666408L));
                params.put(StringDecoder.decode(-30822266124264L), getPackageName());
                params.put(StringDecoder.decode(-32965454804968L), AppHelper.versionCode);
                params.put(StringDecoder.decode(-32909620230120L), AppHelper.versionName);
                params.put(StringDecoder.decode(-32853785655272L), secureValue);
                params.put(StringDecoder.decode(-32806541015016L), AppHelper.getAppSignature());
                params.put(StringDecoder.decode(-32785066178536L), Build.VERSION.SDK_INT);
                params.put(StringDecoder.decode(-32767886309352L), Build.MANUFACTURER);
                params.put(StringDecoder.decode(-32712051734504L), Build.MODEL);
                params.put(StringDecoder.decode(-32686281930728L), AppHelper.getEncodedString(StringDecoder.decode(-32656217159656L), StringDecoder.decode(-32626152388584L)));
                params.put(StringDecoder.decode(-32621857421288L), AppHelper.getEncodedString(StringDecoder.decode(-32587497682920L), StringDecoder.decode(-32553137944552L)));
                params.put(StringDecoder.decode(-32548842977256L), 2);
                params.put(StringDecoder.decode(-32484418467816L), AppHelper.getEncodedString(StringDecoder.decode(-32419993958376L), StringDecoder.decode(-32355569448936L)));
                params.put(StringDecoder.decode(-32351274481640L), AppHelper.getEncodedString(StringDecoder.decode(-32312619775976L), StringDecoder.decode(-32273965070312L)));
                try {
                    // If this package lookup fails, it is only logged and this parameter is left
                    // out of the request.
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    params.put(StringDecoder.decode(-32269670103016L), bundle.getString(StringDecoder.decode(-32235310364648L)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The endpoint URL comes from AppHelper.createUniqueId applied to a stored string
                // whose fallback is the session key.
                obj = new URL(AppHelper.createUniqueId(AppHelper.getEncodedString(StringDecoder.decode(-32200950626280L), AppHelper.sessionKey)));

                con = (HttpURLConnection) obj.openConnection();
                con.setRequestMethod(StringDecoder.decode(-32179475789800L));
                // The nonce and the current time are added just before encoding, so both end up
                // inside the signed body.
                String nonce = UUID.randomUUID().toString();
                params.put(StringDecoder.decode(-32158000953320L), nonce);
                long time = System.currentTimeMillis();
                params.put(StringDecoder.decode(-32140821084136L), time);
                // The signature is computed over the encoded body plus the nonce and sent as a
                // header, which must be set before the output stream is opened.
                String postData = AppHelper.encode(params.toString());
                String req_sign = AppHelper.computeSignature(postData, nonce);
                con.setRequestProperty(StringDecoder.decode(-32097871411176L), req_sign);
                // Caching is off, and both the connect and read timeouts are 10 seconds; a timeout
                // throws and is handled by the outer catch.
                con.setDefaultUseCaches(false);
                con.setUseCaches(false);
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);

                OutputStream os = con.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, StringDecoder.decode(-32080691541992L)));
                // The body is written and the streams closed before getResponseCode, since
                // HttpURLConnection sends the request when the response is read.
                writer.write(postData);

                writer.flush();
                writer.close();
                os.close();
                int responseCode = con.getResponseCode();

                // Reply lines are appended to a fixed starting string with their line breaks
                // dropped, and the body is read only when the status is 200.
                String serverOutput = StringDecoder.decode(-32054921738216L);
                if (responseCode == 200) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String inputLine;

                    while ((inputLine = in.readLine()) != null) {
                        serverOutput += inputLine;
                    }
                    in.close();
                }
                con.disconnect();
                // A reply is rejected when it is blank after trimming or lacks the expected
                // leading and trailing markers; after a non-200 status only the starting string
                // remains and is judged by this same test.
                if (serverOutput.trim().equals(StringDecoder.decode(-32050626770920L)) || !serverOutput.startsWith(StringDecoder.decode(-32046331803624L)) || !serverOutput.endsWith(StringDecoder.decode(-32016267032552L))) {
                    result = StringDecoder.decode(-31908892850152L);
                } else {
                    // An accepted reply has two substring replacements applied before it is
                    // returned.
                    result = serverOutput.replace(StringDecoder.decode(-31981907294184L), StringDecoder.decode(-31951842523112L)).replace(StringDecoder.decode(-31947547555816L), StringDecoder.decode(-31913187817448L));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while building, sending or reading becomes a fixed failure string
                // instead of propagating to onPostExecute.
                result = StringDecoder.decode(-31904597882856L);
            }
            return result;
        }

        /**
         * Runs on the main thread; the dialog is dismissed first on every path, then the result is
         * handled either as a failure (toast and back to MainActivity) or as an encoded JSON body.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            if (result.trim().equals(StringDecoder.decode(-31900302915560L))) {

                CustomToast.makeText(OnlineUsersActivity.this, AppHelper.getLocalizedString(R.string.get_toast_error_active), Toast.LENGTH_LONG, 3).show();
                onBackPressed();
                return;

            }

            try {
                Log.e(StringDecoder.decode(-31896007948264L), result.trim());
                // The body goes through AppHelper.decodeString before parsing, and the array under
                // the expected key replaces both the activity's and the adapter's list.
                JSONObject jsonObject = new JSONObject(AppHelper.decodeString(result.trim()));
                users = jsonObject.getJSONArray(StringDecoder.decode(-29679804823528L));
                adapter.users = users;

                // The refresh runnable receives this task; because onPostExecute already runs on
                // the UI thread, runOnUiThread runs it immediately.
                runOnUiThread(new OnlineUsersRefreshTask(FetchUsersTask.this));

            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON or a missing key is handled like a failed fetch: an error toast,
                // then back to MainActivity.
                CustomToast.makeText(OnlineUsersActivity.this, AppHelper.getLocalizedString(R.string.get_toast_error_active), Toast.LENGTH_LONG, 3).show();
                onBackPressed();
            }
        }

        /**
         * The dialog cannot be cancelled by the user, so only onPostExecute closes it; its message
         * uses the custom font across its whole length.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();


            progressDialog = new ProgressDialog(OnlineUsersActivity.this);
            SpannableStringBuilder snackbarText = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.get_data));
            Typeface font = Typeface.createFromAsset(getAssets(), StringDecoder.decode(-30998359783400L));
            snackbarText.setSpan(new CustomTypefaceSpan(StringDecoder.decode(-31002654750696L), font), 0, snackbarText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(snackbarText);
            progressDialog.show();

        }
    }

}
