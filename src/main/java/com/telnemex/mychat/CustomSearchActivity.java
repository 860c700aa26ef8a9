/*
 * Fetches a list of users from a remote endpoint, shows them in a RecyclerView, and opens a chat
 * when one is tapped. onCreate sets up the list and the click handling, then starts
 * FetchUsersTask. That task shows a progress dialog, posts an encoded and signed JSON body built
 * from device, app and intent data, and then either fills the adapter or shows an error toast and
 * goes back. A tap builds a contact object, stores it in AppHelper.cachedJson, and opens
 * ChatActivity or ChatActivity2 depending on remote-config values and the stored coin count.
 * onResume shows coin figures from remoteConfig, and several buttons lead back to MainActivity.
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
import android.view.SubMenu;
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
import app.chat.ui.SearchDialogDismissListener;
import app.chat.ui.SearchDialogOpenMainListener;
import app.social.FoundUsersAdapter;
import app.chat.ui.BaseActivity;
import typeface.CustomTypefaceSpan;
import strings.StringDecoder;
import toast.CustomToast;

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

/**
 * Shares the context-menu styling and back-to-MainActivity behaviour with the chat list screen.
 */
public class CustomSearchActivity extends BaseActivity  {

    public FoundUsersAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout notFoundView;
    /**
     * Replaced by the array parsed in onPostExecute, which is then also assigned to adapter.users.
     */
    public JSONArray users = new JSONArray();
    /**
     * Created in onPreExecute and dismissed in onPostExecute of FetchUsersTask.
     */
    public ProgressDialog progressDialog;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applies the locale before super.onCreate so inflated views and strings use it.
        AppHelper.applyLocaleToActivity(CustomSearchActivity.this, 11);
        super.onCreate(savedInstanceState);
        AppHelper.customSearchActivity = this;
        // Logs an int extra from the launching intent, with 66 as the default when the extra is
        // absent.
        Log.e(StringDecoder.decode(-56488990685160L),
                getIntent().getIntExtra(StringDecoder.decode(-56441746044904L), 66) + StringDecoder.decode(-56407386306536L));
        setContentView(R.layout.activity_users_search);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        notFoundView = (LinearLayout) findViewById(R.id.not_found);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Starts with the empty users array; rows appear only after FetchUsersTask completes.
        adapter = new FoundUsersAdapter(this, users);
        recyclerView.setAdapter(adapter);

        registerForContextMenu(recyclerView);

        adapter.clickListener = new FoundUsersAdapter.OnUserClickListener() {
            @Override
            public void onItemClick(View view, JSONObject json, int position) {
                // Builds a contact object with four entries: the tapped user JSON, a remote-config
                // string joined with one of the user's string fields, an empty array and the
                // number 0. A JSONException stops filling at the failing put, and the partly built
                // object is still used below.
                JSONObject contact = new JSONObject();
                try {
                    contact.put(StringDecoder.decode(-59147575441384L), json);
                    contact.put(StringDecoder.decode(-59100330801128L), AppHelper.remoteConfig.getString(StringDecoder.decode(-59053086160872L)) + json.getString(StringDecoder.decode(-59018726422504L)));
                    contact.put(StringDecoder.decode(-59005841520616L), new JSONArray());
                    contact.put(StringDecoder.decode(-58980071716840L), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Log.e(StringDecoder.decode(-58924237141992L), contact.toString());
                // The contact reaches the chat screens through this shared static field, not
                // through the intent.
                AppHelper.cachedJson = contact;

                try {
                    // Compares two long values from AppHelper.remoteConfig. When the first is
                    // smaller, ChatActivity opens directly and the coin check is skipped.
                    if (AppHelper.remoteConfig.getLong(StringDecoder.decode(-58859812632552L)) < AppHelper.remoteConfig.getLong(StringDecoder.decode(-58812567992296L))) {
                        Intent intent = new Intent(CustomSearchActivity.this, ChatActivity.class);
                        intent.putExtra(StringDecoder.decode(-58773913286632L), StringDecoder.decode(-58696603875304L));
                        startActivity(intent);
                        finish();
                    } else {
                        // Reads the stored coin count, defaulting to 0 when nothing is stored.
                        int coins = AppHelper.getEncodedInt(StringDecoder.decode(-58653654202344L), 0);
                        // When the stored count is at least the configured int, the dialog is
                        // shown and the method returns without opening ChatActivity2 or finishing
                        // this screen.
                        if (coins >= AppHelper.remoteConfig.getInt(StringDecoder.decode(-58602114594792L))) {

                            showNotEnoughCoinDialog(CustomSearchActivity.this, CustomSearchActivity.this);
                            return;
                        }
                        Intent intent = new Intent(CustomSearchActivity.this, ChatActivity2.class);
                        intent.putExtra(StringDecoder.decode(-58533395118056L), StringDecoder.decode(-58456085706728L));
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        // Starts the user fetch once per onCreate; onResume does not repeat it.
        new FetchUsersTask().execute();

        findViewById(R.id.coin_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomSearchActivity.this, MainActivity.class);
                // Both coin views open MainActivity with the same decoded boolean extra set to
                // true, then close this screen.
                intent.putExtra(StringDecoder.decode(-58430315902952L), true);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.buy_coin_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomSearchActivity.this, MainActivity.class);
                intent.putExtra(StringDecoder.decode(-58408841066472L), true);
                startActivity(intent);
                finish();
            }
        });

        AppHelper.updateAdCounter(CustomSearchActivity.this);
    }


    /**
     * Runs the user search request off the main thread. onPreExecute shows a blocking progress
     * dialog, doInBackground sends the request and returns a result string, and onPostExecute
     * parses that string into the adapter or reports an error.
     */
    public class FetchUsersTask extends AsyncTask<Void, Void, String> {
        public final CustomSearchActivity activity = CustomSearchActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(CustomSearchActivity.this);

            SpannableStringBuilder builder = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.get_data));
            builder.setSpan(new CustomTypefaceSpan(StringDecoder.decode(-58365891393512L),
                    Typeface.createFromAsset(getAssets(), StringDecoder.decode(-58361596426216L))),
                    0, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Not cancelable, so the user cannot dismiss it; it closes only when onPostExecute
            // runs.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(builder);


            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... unused) {
            String result = "";
            try {

                String android_id = Settings.Secure.getString(getContentResolver(),
                        StringDecoder.decode(-58322941720552L));


                JSONObject postDataParams = new JSONObject();
                postDataParams.put(StringDecoder.decode(-58275697080296L), StringDecoder.decode(-56046609053672L));
                postDataParams.put(StringDecoder.decode(-55986479511528L), getPackageName());
                postDataParams.put(StringDecoder.decode(-55930644936680L), AppHelper.versionCode);
                postDataParams.put(StringDecoder.decode(-55874810361832L), AppHelper.versionName);
                postDataParams.put(StringDecoder.decode(-55818975786984L), android_id);
                postDataParams.put(StringDecoder.decode(-55771731146728L), AppHelper.getAppSignature());
                postDataParams.put(StringDecoder.decode(-55750256310248L), Build.VERSION.SDK_INT);
                postDataParams.put(StringDecoder.decode(-55733076441064L), Build.MANUFACTURER);
                postDataParams.put(StringDecoder.decode(-55677241866216L), Build.MODEL);
                postDataParams.put(StringDecoder.decode(-55651472062440L),
                        AppHelper.getEncodedString(StringDecoder.decode(-55621407291368L), StringDecoder.decode(-55591342520296L)));
                postDataParams.put(StringDecoder.decode(-55587047553000L),
                        AppHelper.getEncodedString(StringDecoder.decode(-55552687814632L), StringDecoder.decode(-55518328076264L)));
                postDataParams.put(StringDecoder.decode(-55514033108968L), 1);
                // Three int extras and one boolean extra from the launching intent are forwarded
                // into the request, each defaulting to 0 or false.
                postDataParams.put(StringDecoder.decode(-55449608599528L), getIntent().getIntExtra(StringDecoder.decode(-55389479057384L),0));

                postDataParams.put(StringDecoder.decode(-55359414286312L),getIntent().getIntExtra(StringDecoder.decode(-55294989776872L), 0));
                postDataParams.put(StringDecoder.decode(-55260630038504L),getIntent().getIntExtra(StringDecoder.decode(-55196205529064L),0));
                postDataParams.put(StringDecoder.decode(-55161845790696L),getIntent().getBooleanExtra(StringDecoder.decode(-55088831346664L),false));
                Log.e(StringDecoder.decode(-55045881673704L),getIntent().getIntExtra(StringDecoder.decode(-54994342066152L), 0) + StringDecoder.decode(-57150415648744L));
                postDataParams.put(StringDecoder.decode(-57146120681448L), AppHelper.getEncodedString(StringDecoder.decode(-57081696172008L), StringDecoder.decode(-57017271662568L)));
                postDataParams.put(StringDecoder.decode(-57012976695272L), AppHelper.getEncodedString(StringDecoder.decode(-56974321989608L), StringDecoder.decode(-56935667283944L)));

                try {
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    // If the manifest has no meta-data, ai.metaData is null. The resulting
                    // exception is not the NameNotFoundException caught here, so it reaches the
                    // outer catch and turns the whole request into the error value.
                    postDataParams.put(StringDecoder.decode(-56931372316648L), bundle.getString(StringDecoder.decode(-56897012578280L)));

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


                // The endpoint URL comes from stored encoded data, with AppHelper.sessionKey as
                // the fallback value, and is passed through AppHelper.createUniqueId.
                URL url = new URL(AppHelper.createUniqueId(AppHelper.getEncodedString(StringDecoder.decode(-56862652839912L), AppHelper.sessionKey)));

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(StringDecoder.decode(-56841178003432L));


                // A fresh UUID and the current time are added just before serialization, so each
                // request body differs and both fall under the signature.
                String uuid_string = UUID.randomUUID().toString();
                postDataParams.put(StringDecoder.decode(-56819703166952L), uuid_string);
                postDataParams.put(StringDecoder.decode(-56802523297768L), System.currentTimeMillis());


                String postData = postDataParams.toString();
                // The encoded form of the JSON is what gets signed and what gets written to the
                // body.
                postData = AppHelper.encode(postData);

                /*Create signature*/
                String signature = AppHelper.computeSignature(postData, uuid_string);
                conn.setRequestProperty(StringDecoder.decode(-56759573624808L), signature);
                conn.setDefaultUseCaches(false);
                conn.setUseCaches(false);
                // Connect and read time out after 10 seconds each; a timeout throws and produces
                // the exception result.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, StringDecoder.decode(-56742393755624L)));

                writer.write(postData);


                writer.flush();
                writer.close();

                os.close();
                // Reading the response code completes the request after the body has been written
                // and closed.
                int responseCode = conn.getResponseCode();

                result  = StringDecoder.decode(-56716623951848L);
                // For any code other than 200 the body is not read, so result keeps the decoded
                // starting value and is then judged by the checks below.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                }
                conn.disconnect();

                Log.e(StringDecoder.decode(-56712328984552L), result.trim());

                // Rejects a response that equals one decoded value, or that lacks the expected
                // decoded start or end, by returning the fallback value.
                if (result.trim().equals(StringDecoder.decode(-56686559180776L)) || !result.startsWith(StringDecoder.decode(-56682264213480L)) || !result.endsWith(StringDecoder.decode(-56652199442408L))) {

                    return StringDecoder.decode(-56544825260008L);
                }

                // Two string replacements clean the response before it is handed to onPostExecute.
                result= result.replace(StringDecoder.decode(-56617839704040L), StringDecoder.decode(-56587774932968L));
                result= result.replace(StringDecoder.decode(-56583479965672L), StringDecoder.decode(-56549120227304L));

            } catch (Exception e) {

                // Any failure, whether network, JSON or the missing meta-data case, gives the same
                // decoded error value.
                result =  StringDecoder.decode(-56540530292712L);
                e.printStackTrace();
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed first, so the dialog closes whatever the outcome.
            progressDialog.dismiss();

            // When the result matches this decoded value, an error toast is shown and
            // onBackPressed returns to MainActivity.
            if (result.trim().equals(StringDecoder.decode(-56536235325416L))) {

                CustomToast.makeText(CustomSearchActivity.this, AppHelper.getLocalizedString(R.string.get_toast_error_active),
                        Toast.LENGTH_LONG, 3).show();
                onBackPressed();

            } else {
                try {

                    // The body is decoded with AppHelper.decodeString before parsing, and the user
                    // array is read from one key of the resulting object.
                    JSONObject jObj = new JSONObject(AppHelper.decodeString(result.trim()));

                    users = jObj.getJSONArray(StringDecoder.decode(-56531940358120L));

                    adapter.users = users;


                        // Hands the list refresh to EmptyStateUpdater, which receives this task.
                        // onPostExecute already runs on the UI thread, so the runnable runs at
                        // once.
                        runOnUiThread(new EmptyStateUpdater(this));



                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.makeText(CustomSearchActivity.this, AppHelper.getLocalizedString(R.string.get_toast_error_active),
                            Toast.LENGTH_LONG, 3).show();
                    onBackPressed();
                }
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the same menu resource as the chat list and styles every item through
        // applyMenuFont.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_chat_list, menu);
        for (int i = 0; i < menu.size(); i++){
            applyMenuFont(menu.getItem(i), this);
        }

    }

    /**
     * Recursively restyles submenu items first, then wraps the item's own title in a typeface span
     * covering its full length. A Typeface is loaded from assets on each call.
     */
    static public void applyMenuFont(MenuItem menuItem, Context context) {
        if (menuItem.hasSubMenu())
        {
            SubMenu subMenu = menuItem.getSubMenu();
            for (int j = 0; j < subMenu.size(); j++)
            {
                MenuItem subMenuItem = subMenu.getItem(j);
                applyMenuFont(subMenuItem, context);
            }
        }
        Typeface cfont = Typeface.createFromAsset(context.getAssets(), StringDecoder.decode(-56403091339240L));
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan( StringDecoder.decode(-56364436633576L) , cfont), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(spannableString);
    }


    /**
     * Its View parameter matches the signature of a layout onClick handler; it simply delegates to
     * onBackPressed.
     */
    public void BackPressed(View view) {
        onBackPressed();
    }



    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CustomSearchActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow uses the same route back to MainActivity.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes both coin labels from AppHelper.remoteConfig on every resume. If a key is
        // missing, the JSONException is logged and the labels keep their previous text.
        try {
            ((TextView)findViewById(R.id.txt_coin)).setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-56360141666280L)));
            ((TextView)findViewById(R.id.bottom_coin)).setText(StringDecoder.decode(-56338666829800L) + AppHelper.remoteConfig.getString(StringDecoder.decode(-56252767483880L))
                    + StringDecoder.decode(-56201227876328L));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen dialog with no title and a transparent background. It cannot be
     * cancelled, so only its two buttons close it. Each button listener receives the search
     * activity and the dialog, so it can act on both.
     */
    public static void showNotEnoughCoinDialog(final CustomSearchActivity context, Activity activity) {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_not_enough_coin);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        Button Retry_btn = (Button) dialog.findViewById(R.id.btnRetry);
        Button Continue_btn = (Button) dialog.findViewById(R.id.btnContinue);


        Retry_btn.setOnClickListener(new SearchDialogOpenMainListener(context, dialog));
        Continue_btn.setOnClickListener(new SearchDialogDismissListener(context, dialog));
        dialog.show();


    }
}
