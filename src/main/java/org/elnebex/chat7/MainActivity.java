/*
 * Runs the home screen. onCreate sends the user to SplashActivity while AppHelper.remoteConfig is
 * null; otherwise it binds views and wires clicks, most of which start another activity and finish
 * this one. onResume rereads remote config and preferences each time the screen shows, to set both
 * names, both profile images, an unread total and which menu items appear. The start button runs
 * DeviceInfoTask, which posts device and app details to a server off the UI thread and may replace
 * AppHelper.remoteConfig with the reply, while the search panel shows a countdown. The cancelled
 * flag and countDownTimer are shared by the start button, cancel button, onBackPressed and
 * onDestroy, and the timer is handed this activity.
 */
package org.elnebex.chat7;

import android.graphics.drawable.Drawable;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.AppHelper;
import app.ui.MainProgressTimer;
import app.ui.MainStatusUpdater;

import analytics.AnalyticsTracker;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import strings.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.elnebex.chat7.ui.MyTextView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    public DrawerLayout drawerLayout;
    public CircleImageView profileImage;
    public CircleImageView profileImageSecondary;
    public ConstraintLayout searchUserPanel;
    public CircularProgressIndicator progressIndicator;
    public TextView progressText;
    public TextView editButton;
    public TextView startButton;
    public TextView chatsButton;
    public ProgressBar connectingProgress;
    public MyTextView toolbarTitle;
    /**
     * Null until the start button is first pressed. The cancel button and onBackPressed call
     * cancel() without a check, so they depend on the search panel only becoming visible from the
     * start button; onDestroy does check for null.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set true wherever a search is abandoned (cancel button, back, onDestroy) and reset to false
     * just before each new timer starts, so any code reading it sees whether the current search
     * was stopped.
     */
    public boolean cancelled = false;
    public TextView userName;
    public TextView userNameSecondary;
    /**
     * Length of the current countdown in milliseconds, whole seconds from AppHelper.randomInt(2,
     * 3) times 1000, e.g. a result of 2 gives 2000.
     */
    public int timerDurationMs;
    public static final int DEFAULT_COUNT = 0;

    public TextView unreadCount;
    public LinearLayout profileMenu;
    public TextView shareMenuItem;
    public TextView commentMenuItem;
    public TextView contactMenuItem;

    @Override
    public void onBackPressed() {
        // GravityCompat.START (8388611) is the edge the drawer is attached to.
        // Back closes things in order: an open drawer first, then a visible search panel, and only
        // then the screen itself.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (searchUserPanel.getVisibility() == View.VISIBLE) {
            // Same steps as the cancel button: hide the panel, flag the search as cancelled, stop
            // the countdown.
            searchUserPanel.setVisibility(View.GONE);
            cancelled = true;
            countDownTimer.cancel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Each block here has its own try because org.json getString and getInt throw
            // JSONException when a key is missing or has the wrong type, so a bad key skips only
            // that block and the rest of onResume still runs. When the config string starts with
            // the decoded prefix, both name views get fixed decoded texts instead of config
            // values.
            if (AppHelper.remoteConfig.getString(StringDecoder.decode(-131371745490920L)).startsWith(StringDecoder.decode(-131350270654440L))) {
                userName.setText(StringDecoder.decode(-131328795817960L));
                userNameSecondary.setText(StringDecoder.decode(-131260076341224L));
            } else {
                userName.setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-131191356864488L)));
                userNameSecondary.setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-131169882028008L)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Primary image: a matching config value shows the bundled default drawable; otherwise
            // Glide loads the model built by AppHelper.buildRandomLabel from a config int and
            // string, cached on disk as both source and decoded image (DiskCacheStrategy.ALL). A
            // JSONException anywhere in this block also skips the secondary image below.
            if (AppHelper.remoteConfig.getString(StringDecoder.decode(-131148407191528L)).equals(StringDecoder.decode(-131062507845608L))) {
                com.bumptech.glide.Glide.with(this)
                        .load(R.drawable.default_profile).timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .dontAnimate()
                        .into(profileImage);

            } else {
                com.bumptech.glide.Glide.with(this)
                        .load(AppHelper.buildRandomLabel(AppHelper.remoteConfig.getInt(StringDecoder.decode(-130976608499688L)),
                                AppHelper.remoteConfig.getString(StringDecoder.decode(-130942248761320L))
                        )).diskCacheStrategy(DiskCacheStrategy.ALL).timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                // Returning true marks the failure handled, so the default
                                // drawable set here is kept and Glide adds no error image.
                                profileImage.setImageResource(R.drawable.default_profile);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide set the loaded drawable on the view.
                                return false;
                            }
                        })
                        .dontAnimate()
                        .into(profileImage);
            }

            if (AppHelper.remoteConfig.getString(StringDecoder.decode(-130856349415400L)).equals(StringDecoder.decode(-128571426813928L))) {
                com.bumptech.glide.Glide.with(this)
                        .load(R.drawable.default_profile).timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .dontAnimate()
                        .into(profileImageSecondary);
            } else {
                // Secondary image follows the same rule with its own config keys, but sets no disk
                // cache strategy, so Glide's default applies.
                com.bumptech.glide.Glide.with(this)
                        .load(AppHelper.buildRandomLabel(AppHelper.remoteConfig.getInt(StringDecoder.decode(-128485527468008L)),
                                AppHelper.remoteConfig.getString(StringDecoder.decode(-128451167729640L))))
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                profileImageSecondary.setImageResource(R.drawable.default_profile);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .dontAnimate()
                        .into(profileImageSecondary);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Unread total: the pref holds a JSON array of ids. For each id whose pending pref
            // (decoded prefix plus id) differs from the decoded marker, the int field of that id's
            // stored JSON record is added. E.g. two such ids with values 3 and 2 give 5; an empty
            // array gives 0.
            JSONArray matchedIds = new JSONArray(AppHelper.getPrefString(StringDecoder.decode(-128313728776168L), StringDecoder.decode(-128279369037800L)));
            int count = 0;
            for (
                    int i = 0;
                    i < matchedIds.length();
                    i++) {
                String pending = AppHelper.getPrefString(StringDecoder.decode(-128266484135912L) + matchedIds.getString(i), StringDecoder.decode(-128240714332136L));

                if (!pending
                        .equals(StringDecoder.decode(-128227829430248L))) {

                    String meta = AppHelper.getPrefString(StringDecoder.decode(-128214944528360L) + matchedIds.getString(i), StringDecoder.decode(-128189174724584L));
                    JSONObject record = new JSONObject(meta);
                    count += record.getInt(StringDecoder.decode(-128176289822696L));
                }
            }
            // onResume already runs on the UI thread, where runOnUiThread runs the updater at once
            // rather than posting it.
            runOnUiThread(new MainStatusUpdater(this, count));
        } catch (Exception e) {
            // Any malformed array or record, or a missing field, aborts the whole count, so
            // MainStatusUpdater does not run and the previously shown total stays.
            e.printStackTrace();
        }

        try {
            // A config value of exactly 1 hides the contact and comment items; nothing here makes
            // them visible again, even if a later resume reads a different value.
            if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-128365268383720L)) == 1) {
                contactMenuItem.setVisibility(View.GONE);
                commentMenuItem.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracked before remote config is checked, so the event is sent even when the activity
        // then goes back to SplashActivity.
        AnalyticsTracker.track(StringDecoder.decode(-116085956884456L));
        AppHelper.registerAndApplyLocale(this, 1);
        super.onCreate(savedInstanceState);

        // Without remote config nothing below can work. Calling finish() inside onCreate makes the
        // system skip onStart and onResume, so onResume never reaches the unbound view fields, and
        // onDestroy copes with the null timer.
        if (AppHelper.remoteConfig == null) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }

        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main98);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ConstraintLayout rootLayout = findViewById(R.id.root);
        searchUserPanel = findViewById(R.id.consSearchUser);

        progressIndicator = findViewById(R.id.progress);
        progressText = findViewById(R.id.txtProgress);
        AppCompatButton cancelButton = findViewById(R.id.cancel_dialog);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // countDownTimer is non-null here only because the panel is made visible from the
                // start button.
                searchUserPanel.setVisibility(View.GONE);
                cancelled = true;
                countDownTimer.cancel();
            }
        });

        View menuButton = findViewById(R.id.action_menu);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Both the subscribe row and the top image open PaymentActivity and finish this screen, so
        // coming back from payment needs a new MainActivity.
        findViewById(R.id.linearSubscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PaymentActivity.class);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.imgTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PaymentActivity.class);
                startActivity(intent);
                finish();
            }
        });

        profileImage = findViewById(R.id.profile);
        profileImageSecondary = findViewById(R.id.profile2);

        editButton = (TextView) findViewById(R.id.btn_edit);
        startButton = (TextView) findViewById(R.id.btn_start);
        chatsButton = (TextView) findViewById(R.id.btn_chats);
        connectingProgress = (ProgressBar) findViewById(R.id.connecting_progress);
        toolbarTitle = (MyTextView) findViewById(R.id.toolbar_title);
        userName = (TextView) findViewById(R.id.user_name);
        userNameSecondary = (TextView) findViewById(R.id.user_name2);
        unreadCount = (TextView) findViewById(R.id.unread_count);

        profileMenu = (LinearLayout) findViewById(R.id.menu_profile);
        shareMenuItem = (TextView) findViewById(R.id.menu_share);
        commentMenuItem = (TextView) findViewById(R.id.menu_comment);
        contactMenuItem = (TextView) findViewById(R.id.menu_contact);

        // The profile menu row, both profile images, the edit button and both name views all open
        // EditProfileActivity and finish this screen.
        profileMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, EditProfileActivity.class);
                startActivity(intent);
                finish();
            }
        });

        shareMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share, comment and contact each pass a different decoded action string to
                // AppHelper.handleMenuAction, with this activity as context.
                AppHelper.handleMenuAction(MainActivity.this, StringDecoder.decode(-115261323163624L));
            }
        });

        commentMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.handleMenuAction(MainActivity.this, StringDecoder.decode(-115235553359848L));
            }
        });

        contactMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.handleMenuAction(MainActivity.this, StringDecoder.decode(-115201193621480L));
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, EditProfileActivity.class);
                startActivity(intent);
                finish();
            }
        });

        profileImageSecondary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, EditProfileActivity.class);
                startActivity(intent);
                finish();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, EditProfileActivity.class);
                startActivity(intent);
                finish();
            }
        });

        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, EditProfileActivity.class);
                startActivity(intent);
                finish();
            }
        });

        userNameSecondary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, EditProfileActivity.class);
                startActivity(intent);
                finish();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The device-info request starts first and runs alongside the countdown; its
                // result goes through DeviceInfoTask.onPostExecute whether or not the search is
                // cancelled later.
                new DeviceInfoTask(MainActivity.this).execute();
                searchUserPanel.setVisibility(View.VISIBLE);
                // Progress is reset to 0 and the label set to the decoded prefix followed by 0
                // before the first tick arrives.
                progressIndicator.setProgress(0);
                progressText.setText(StringDecoder.decode(-115854028650472L) + progressIndicator.getProgress());

                timerDurationMs =
                        AppHelper.randomInt(2, 3) * 1000;

                // Cleared before the new timer is created so the new search does not begin marked
                // as cancelled.
                cancelled = false;

                // Ticks every 50 ms over timerDurationMs, e.g. 2000 ms gives about 40 ticks; the
                // timer receives this activity.
                countDownTimer = new MainProgressTimer(MainActivity.this, timerDurationMs, 50L);

                countDownTimer.start();
                AnalyticsTracker.track(StringDecoder.decode(-115845438715880L));
            }
        });

        chatsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chat list and finishes this screen, like the other navigation clicks.
                Intent intent = new Intent(MainActivity.this, ChatListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        connectingProgress.setVisibility(View.GONE);
        toolbarTitle.setText(StringDecoder.decode(-116038712244200L));

        try {
            // The comment item is hidden only when both the config flag and the stored pref flag
            // are true; a missing pref counts as false.
            if (AppHelper.remoteConfig.getBoolean(StringDecoder.decode(-116034417276904L)) && AppHelper.getPrefBoolean(StringDecoder.decode(-115905568258024L), false))
                findViewById(R.id.menu_comment).setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The rules dialog opens on every onCreate unless the config int equals 1; a missing
            // key throws and the dialog is skipped.
            if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-115879798454248L)) != 1)
                AppHelper.showRulesDialog(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving by the drawer, chats, payment or edit also stops the search countdown, so its
        // onFinish cannot open OnlineUsersActivity0 afterwards.
        cancelled = true;
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Static, so it keeps no hidden reference to MainActivity, only the activity passed in, used
     * for the content resolver, package name, package manager and SIM operator lookup.
     * doInBackground returns a string that onPostExecute, on the UI thread, may turn into new
     * remote config.
     */
    public static class DeviceInfoTask extends AsyncTask<Void, Void, String> {
        public final Activity activity;

        public DeviceInfoTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                // Android ID read through the decoded settings key.
                String androidId = Settings.Secure.getString(activity.getContentResolver(), StringDecoder.decode(-115166833883112L));

                JSONObject postData = new JSONObject();
                postData.put(StringDecoder.decode(-115119589242856L), StringDecoder.decode(-115089524471784L));
                postData.put(StringDecoder.decode(-115029394929640L), activity.getPackageName());
                postData.put(StringDecoder.decode(-114973560354792L), AppHelper.limit);
                postData.put(StringDecoder.decode(-114917725779944L), AppHelper.apiKey);
                postData.put(StringDecoder.decode(-114861891205096L), androidId);
                postData.put(StringDecoder.decode(-114814646564840L), AppHelper.getSignatureHash());
                postData.put(StringDecoder.decode(-114793171728360L), Build.VERSION.SDK_INT);
                postData.put(StringDecoder.decode(-114775991859176L), Build.MANUFACTURER);
                postData.put(StringDecoder.decode(-114720157284328L), Build.MODEL);
                postData.put(StringDecoder.decode(-114694387480552L), AppHelper.getSimOperator(activity));
                // An empty JSON array sent in its string form.
                postData.put(StringDecoder.decode(-114655732774888L), new JSONArray().toString());
                postData.put(StringDecoder.decode(-114608488134632L), AppHelper.getPrefString(StringDecoder.decode(-114544063625192L), StringDecoder.decode(-114479639115752L)));
                postData.put(StringDecoder.decode(-114475344148456L), AppHelper.getPrefString(StringDecoder.decode(-114436689442792L), StringDecoder.decode(-114398034737128L)));

                // GET_META_DATA is needed for appInfo.metaData to be filled. With no meta-data in
                // the manifest, metaData is null, the next line throws, and control goes to the
                // catch and the fallback return.
                ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;
                postData.put(StringDecoder.decode(-114393739769832L), metaData.getString(StringDecoder.decode(-114359380031464L)));

                // The endpoint comes from prefs, defaulting to AppHelper.languageKey, and is
                // passed through AppHelper.appendRandomUuid before use.
                URL url = new URL(
                        AppHelper.appendRandomUuid(AppHelper.getPrefString(StringDecoder.decode(-116524043548648L), AppHelper.languageKey)));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Connecting and reading each give up after 3000 ms; a timeout throws into the
                // catch.
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                connection.setRequestMethod(StringDecoder.decode(-116502568712168L));

                // The uuid and timestamp are put into postData after the connection is set up but
                // before serialization, so both travel in the body, and the same uuid feeds the
                // header hash.
                String uuid = UUID.randomUUID().toString();
                postData.put(StringDecoder.decode(-116481093875688L), uuid);
                postData.put(StringDecoder.decode(-116463914006504L), System.currentTimeMillis());

                String rawString = postData.toString();
                String encodedString = AppHelper.encodeForPrefs(rawString);
                // header value is derived from the encoded body and the per-request uuid
                String hash = AppHelper.hashWithSalt(encodedString, uuid);

                connection.setRequestProperty(StringDecoder.decode(-116420964333544L), hash);
                // Caching is turned off for this connection and as the default for connections
                // made afterwards.
                connection.setDefaultUseCaches(false);
                connection.setUseCaches(false);

                OutputStream outputStream = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StringDecoder.decode(-116403784464360L)));
                writer.write(encodedString);
                writer.flush();
                writer.close();
                outputStream.close();

                // getResponseCode completes the request and waits for the status.
                int responseCode = connection.getResponseCode();
                String response = StringDecoder.decode(-116378014660584L);

                // Only a 200 reply is read. Lines are joined with no separator, so line breaks in
                // the body are dropped. Any other status leaves response at its decoded starting
                // value.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response += line;
                    }
                    reader.close();
                }
                connection.disconnect();

                // The reply becomes the decoded rejection value when its trimmed form equals a
                // decoded value or it lacks the decoded prefix or suffix; otherwise two decoded
                // substrings are replaced and the result returned.
                if (response.trim().equals(StringDecoder.decode(-116373719693288L)) || response.startsWith(StringDecoder.decode(-116369424725992L)) == false ||
                        response.endsWith(StringDecoder.decode(-116339359954920L)) == false
                ) {
                    return StringDecoder.decode(-116231985772520L);
                }

                return response.replace(StringDecoder.decode(-116305000216552L),
                        StringDecoder.decode(-116274935445480L))
                        .replace(StringDecoder.decode(-116270640478184L),
                                StringDecoder.decode(-116236280739816L));

            } catch (Exception e) {
                // Any exception, whether network, JSON or null metadata, is printed and the
                // decoded fallback below is returned.
                e.printStackTrace();
            }

            return StringDecoder.decode(-116227690805224L);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the UI thread. The reply is used when its trimmed form is not the first
            // decoded value, or when it equals the second and a stored pref differs from a third;
            // otherwise remoteConfig is left as it is.
            if (result.trim().equals(StringDecoder.decode(-116223395837928L)) == false ||
                    (result.trim().equals(StringDecoder.decode(-116219100870632L)) &&
                            !AppHelper.getPrefString(StringDecoder.decode(-116214805903336L), StringDecoder.decode(-116176151197672L)).equals(StringDecoder.decode(-116171856230376L)))) {
                try {
                    // If decodeStoredValue or the JSON parse throws, remoteConfig is not
                    // reassigned and nothing is saved.
                    AppHelper.remoteConfig = new JSONObject(AppHelper.decodeStoredValue(result.trim()));
                    AppHelper.savePrefString(StringDecoder.decode(-116167561263080L), AppHelper.remoteConfig.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // remoteConfig is then rebuilt from the pref under the decoded key, with a
                    // decoded default; if that parse throws, the value from the step above, or the
                    // earlier one, stays.
                    AppHelper.remoteConfig = new JSONObject(
                            AppHelper
                                    .getPrefString(StringDecoder.decode(-116128906557416L),
                                            StringDecoder.decode(-116090251851752L)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
