/*
 * Shows a list of users fetched from a server and lets the user start a chat with one of them.
 * onCreate builds the list and starts ServerRequestTask. The task signs a device and app payload,
 * sends it, and hands the decoded reply's user array to FoundUsersAdapter through the shared users
 * field. A tap stores a JSON description of the user in AppHelper.cachedJson. It then opens
 * ChatActivity or ChatActivity2, depending on remote config limits and a stored counter. Every
 * failure path, and Back, leads to MainActivity and finishes this screen.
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
import app.chat.ui.HamshahriDismissListener;
import app.chat.ui.HamshahriOpenMainListener;
import app.social.FoundUsersAdapter;

import androidx.appcompat.app.AppCompatActivity;

import toast.CustomToast;

import typeface.CustomTypefaceSpan;

import strings.StringDecoder;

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

public class HamshahriActivity extends AppCompatActivity {


    public RecyclerView recyclerView;
    public LinearLayout notFoundLayout;

    public FoundUsersAdapter adapter;

    public ProgressDialog progressDialog;

    /**
     * Starts as an empty array so the adapter has data before the fetch returns; onPostExecute
     * replaces it and the adapter's reference.
     */
    public JSONArray users = new JSONArray();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppHelper.applyLocaleToActivity(this, 10);
        super.onCreate(savedInstanceState);
        // Keeps a static reference to this activity in AppHelper until something overwrites it.
        AppHelper.hamshahriActivity = this;
        setContentView(R.layout.activity_users_search);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        notFoundLayout = (LinearLayout) findViewById(R.id.not_found);

        final LinearLayoutManager linearlayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearlayout);
        recyclerView.setHasFixedSize(true);
        adapter = new FoundUsersAdapter(this, users);
        recyclerView.setAdapter(adapter);
        // A long press on the list shows menu_chat_list, with its fonts set in
        // onCreateContextMenu.
        registerForContextMenu(recyclerView);

        adapter.clickListener = new FoundUsersAdapter.OnUserClickListener() {
            @Override
            public void onItemClick(View view, final JSONObject user, int position) {
                JSONObject extras = new JSONObject();
                try {
                    extras.put(StringDecoder.decode(-69434022115304L), user);
                    // The value is a remote config string prefix joined directly, with no
                    // separator, to one field read from the tapped user.
                    extras.put(StringDecoder.decode(-69386777475048L), AppHelper.remoteConfig.getString(StringDecoder.decode(-69339532834792L))+user.getString(StringDecoder.decode(-69305173096424L)));
                    extras.put(StringDecoder.decode(-69292288194536L), new JSONArray());
                    extras.put(StringDecoder.decode(-67067495135208L), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e(StringDecoder.decode(-67011660560360L), extras.toString());
                // Stored before either chat screen starts, so it is in place when the intent
                // launches.
                AppHelper.cachedJson = extras;
                try {
                    // If the first remote long is smaller than the second, ChatActivity opens with
                    // no counter check. Otherwise the stored counter must stay below a remote
                    // limit before ChatActivity2 opens.
                    if (AppHelper.remoteConfig.getLong(StringDecoder.decode(-66947236050920L)) < AppHelper.remoteConfig.getLong(StringDecoder.decode(-66899991410664L))) {
                        Intent intent = new Intent(HamshahriActivity.this, ChatActivity.class);
                        intent.putExtra(StringDecoder.decode(-66861336705000L), StringDecoder.decode(-66784027293672L));
                        startActivity(intent);
                        HamshahriActivity.this.finish();
                    } else {
                        // The counter defaults to 0 when absent. Example: with a limit of 5, a
                        // counter of 4 proceeds, while 5 shows the dialog because 5 >= 5.
                        if (AppHelper.getEncodedInt(StringDecoder.decode(-66741077620712L),0) >= AppHelper.remoteConfig.getInt(StringDecoder.decode(-66689538013160L))) {
                            showNotEnoughCoinDialog(HamshahriActivity.this, HamshahriActivity.this);
                            // Returning here keeps this activity open behind the dialog.
                            return;
                        }
                        Intent intent = new Intent(HamshahriActivity.this, ChatActivity2.class);
                        intent.putExtra(StringDecoder.decode(-66620818536424L), StringDecoder.decode(-66543509125096L));
                        startActivity(intent);
                        HamshahriActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // The fetch starts only after the adapter and click listener exist, so the result has
        // somewhere to go.
        new ServerRequestTask().execute();
        // The coin box and buy button both open MainActivity with a true boolean extra and close
        // this screen.
        findViewById(R.id.coin_box).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(HamshahriActivity.this, MainActivity.class);
                intent.putExtra(StringDecoder.decode(-66517739321320L), true);
                startActivity(intent);
                HamshahriActivity.this.finish();
            }
        });
        findViewById(R.id.buy_coin_bt).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(HamshahriActivity.this, MainActivity.class);
                intent.putExtra(StringDecoder.decode(-66496264484840L), true);
                startActivity(intent);
                HamshahriActivity.this.finish();
            }
        });
        AppHelper.updateAdCounter(this);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_chat_list, menu);

        // Only top-level items are visited here; applyMenuTypeface recurses into submenus itself.
        for (int i = 0; i < menu.size(); i++)
            applyMenuTypeface(menu.getItem(i), this);
    }

    /**
     * Handles submenu items first, then the item itself. The typeface is loaded from assets again
     * on every call, once per item.
     */
    public static void applyMenuTypeface(MenuItem mi, Context context) {
        if (mi.hasSubMenu()) {
            for (int i = 0; i < mi.getSubMenu().size(); i++)
                applyMenuTypeface(mi.getSubMenu().getItem(i), context);
        }
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), StringDecoder.decode(-67286538467304L));
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, from 0 to its length.
        mNewTitle.setSpan(new CustomTypefaceSpan(StringDecoder.decode(-67247883761640L), myTypeface), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Its (View) signature lets a layout onClick attribute call it.
     */
    public void BackPressed(View view) {
        onBackPressed();
    }

    /**
     * Back always starts a new MainActivity and finishes this one instead of returning to the
     * previous screen. onPostExecute also uses it to leave after an error.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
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

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so coin values changed elsewhere show when the user returns.
        // A missing key leaves both labels unchanged.
        try {
            ((TextView) findViewById(R.id.txt_coin)).setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-67243588794344L)));
            ((TextView) findViewById(R.id.bottom_coin)).setText(StringDecoder.decode(-67222113957864L) + AppHelper.remoteConfig.getString(StringDecoder.decode(-67136214611944L))+StringDecoder.decode(-67071790102504L));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground does the network
     * work. The dialog it opens is stored in the outer progressDialog field.
     */
    public class ServerRequestTask extends AsyncTask<Void, Void, String> {
        public final HamshahriActivity activity = HamshahriActivity.this;

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HamshahriActivity.this);
            SpannableStringBuilder mTitle = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.get_data));
            mTitle.setSpan(new CustomTypefaceSpan(StringDecoder.decode(-66453314811880L), Typeface.createFromAsset(getAssets(), StringDecoder.decode(-66449019844584L))), 0, mTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Not cancelable, so the user can't interact with the empty list while the request
            // runs; onPostExecute always dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(mTitle);
            progressDialog.show();
        }

        public String doInBackground(Void... voids) {
            try {
                // The payload combines app identity (package, client tag, version, signature) with
                // device data (a Settings.Secure value, SDK level, manufacturer, model) and stored
                // values.
                JSONObject mData = new JSONObject();
                String mDeviceSetting = Settings.Secure.getString(HamshahriActivity.this.getContentResolver(), StringDecoder.decode(-66410365138920L));
                mData.put(StringDecoder.decode(-66363120498664L), StringDecoder.decode(-66333055727592L));
                mData.put(StringDecoder.decode(-66272926185448L), HamshahriActivity.this.getPackageName());
                mData.put(StringDecoder.decode(-66217091610600L), AppHelper.versionCode);
                mData.put(StringDecoder.decode(-66161257035752L), AppHelper.versionName);
                mData.put(StringDecoder.decode(-66105422460904L), mDeviceSetting);
                mData.put(StringDecoder.decode(-66058177820648L), AppHelper.getAppSignature());
                mData.put(StringDecoder.decode(-66036702984168L), Build.VERSION.SDK_INT);
                mData.put(StringDecoder.decode(-66019523114984L), Build.MANUFACTURER);
                mData.put(StringDecoder.decode(-68162711795688L), Build.MODEL);
                mData.put(StringDecoder.decode(-68136941991912L), AppHelper.getEncodedString(StringDecoder.decode(-68106877220840L), StringDecoder.decode(-68076812449768L)));
                mData.put(StringDecoder.decode(-68072517482472L), AppHelper.getEncodedString(StringDecoder.decode(-68038157744104L), StringDecoder.decode(-68003798005736L)));
                // A fixed value of 3, sent on every request.
                mData.put(StringDecoder.decode(-67999503038440L), 3);
                mData.put(StringDecoder.decode(-67935078529000L), AppHelper.getEncodedString(StringDecoder.decode(-67870654019560L), StringDecoder.decode(-67806229510120L)));
                mData.put(StringDecoder.decode(-67801934542824L), AppHelper.getEncodedString(StringDecoder.decode(-67763279837160L), StringDecoder.decode(-67724625131496L)));
                // Only NameNotFoundException is caught here. If metaData is null, the exception
                // reaches the outer catch and the whole request returns the error marker.
                try {
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    mData.put(StringDecoder.decode(-67720330164200L), bundle.getString(StringDecoder.decode(-67685970425832L)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The URL is built by passing a stored string, combined with the session key,
                // through createUniqueId.
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(AppHelper.createUniqueId(AppHelper.getEncodedString(StringDecoder.decode(-67651610687464L), AppHelper.sessionKey))).openConnection();
                httpURLConnection.setRequestMethod(StringDecoder.decode(-67630135850984L));

                // A fresh nonce and timestamp go into the payload before it is encoded. That way
                // the signed body carries them, and the same nonce is also fed to
                // computeSignature.
                String mNonce = UUID.randomUUID().toString();
                mData.put(StringDecoder.decode(-67608661014504L), mNonce);
                mData.put(StringDecoder.decode(-67591481145320L), System.currentTimeMillis());

                String mEncPostData = AppHelper.encode(mData.toString());
                String mSignature = AppHelper.computeSignature(mEncPostData, mNonce);


                // The signature travels as a request header, and the encoded payload is the body.
                httpURLConnection.setRequestProperty(StringDecoder.decode(-67548531472360L), mSignature);
                httpURLConnection.setDefaultUseCaches(false);
                httpURLConnection.setUseCaches(false);
                // Each timeout is 10 seconds; a timeout throws and ends at the outer catch with
                // the error marker.
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);

                OutputStream outputPost = httpURLConnection.getOutputStream();
                // The charset name is decoded; closing the writer closes outputPost as well.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputPost, StringDecoder.decode(-67531351603176L)));
                writer.write(mEncPostData);
                writer.flush();
                writer.close();
                outputPost.close();

                int mStatusCode = httpURLConnection.getResponseCode();
                String mResponse = StringDecoder.decode(-67505581799400L);
                // Any status other than 200 skips reading the body, so mResponse keeps its initial
                // decoded value.
                if (mStatusCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    String line;
                    // readLine drops line breaks, so a multi-line body is joined with no
                    // separators.
                    while ((line = bufferedReader.readLine()) != null) {
                        mResponse += line;
                    }
                    bufferedReader.close();
                }
                httpURLConnection.disconnect();

                // Only a well-formed response is rewritten and passed on
                if (mResponse.trim().equals(StringDecoder.decode(-67501286832104L)) || !mResponse.startsWith(StringDecoder.decode(-67496991864808L)) || !mResponse.endsWith(StringDecoder.decode(-67466927093736L)))
                    return StringDecoder.decode(-67359552911336L);

                // The two replacements run in order; the second works on the output of the first.
                mResponse = mResponse.replace(StringDecoder.decode(-67432567355368L), StringDecoder.decode(-67402502584296L));
                mResponse = mResponse.replace(StringDecoder.decode(-67398207617000L), StringDecoder.decode(-67363847878632L));
                return mResponse;
            } catch (Exception e) {
                e.printStackTrace();
                return StringDecoder.decode(-67355257944040L);
            }
        }

        public void onPostExecute(String string) {
            super.onPostExecute(string);
            // Dismissed first, so the dialog closes on success and failure alike.
            progressDialog.dismiss();
            if (!string.trim().equals(StringDecoder.decode(-67350962976744L))) {
                try {
                    Log.e(StringDecoder.decode(-67346668009448L), string.trim());
                    // The trimmed reply is decoded by AppHelper.decodeString before parsing. A
                    // parse error or a missing array key falls through to the error toast.
                    JSONObject mJsonData = new JSONObject(AppHelper.decodeString(string.trim()));
                    users = mJsonData.getJSONArray(StringDecoder.decode(-67329488140264L));
                    // The adapter's reference is replaced directly; the view refresh is then
                    // posted through runOnUiThread with this task.
                    adapter.users = users;
                    runOnUiThread(new HamshahriEmptyStateUpdater(this));
                    // Returning skips the error handling below.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached for the error marker and for any JSONException: a long toast, then
            // onBackPressed, which opens MainActivity.
            CustomToast.makeText(HamshahriActivity.this, AppHelper.getLocalizedString(R.string.get_toast_error_active), Toast.LENGTH_LONG, 3).show();
            HamshahriActivity.this.onBackPressed();
        }
    }


    /**
     * Full-screen, transparent and not cancelable, so only the two buttons close it. Each listener
     * receives the source activity and the dialog.
     */
    public static void showNotEnoughCoinDialog(HamshahriActivity source, Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_not_enough_coin);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        final Button dialogOk = dialog.findViewById(R.id.btnRetry);
        final Button dialogCancel = dialog.findViewById(R.id.btnContinue);
        dialogOk.setOnClickListener(new HamshahriOpenMainListener(source, dialog));
        dialogCancel.setOnClickListener(new HamshahriDismissListener(source, dialog));

        dialog.show();
    }

}
