/*
 * Main screen shown after login. onCreate sends the user to the splash screen when
 * AppHelper.remoteConfig is missing, or to login when the stored mobile or session is empty.
 * Otherwise it swaps bottom-bar tab fragments into one frame and starts the socket connection
 * after a short delay if none exists. onSocketMessage turns socket payloads into status changes on
 * per-channel chat records kept in AppHelper's encoded storage. Two AsyncTasks post signed,
 * encoded requests and merge the replies into remoteConfig; GetCoinTask runs from onResume once
 * openPaymentLink has set paymentPending.
 */
package com.telnemex.mychat;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.chat.ui.BaseActivity;
import app.chat.ui.MainActivityConnectErrorListener;
import app.chat.ui.TlsSetupTask;
import app.chat.ui.MainActivityReconnectTask;
import app.chat.ui.MainActivityRefreshTask;
import app.chat.ui.ExpiredChatCleanupTask;
import app.chat.ui.AppHelper;
import app.chat.ui.ViewVisibilityUpdater;

import app.friends.StoreFragment;
import app.friends.NewChatFragment;
import app.friends.ProfileFragment;
import app.friends.FriendsFragment;
import app.friends.HomeFragment;

import socket.ServerConnection;
import strings.StringDecoder;
import toast.CustomToast;
import typeface.CustomTypefaceSpan;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    public static final int zeroIndex = 0;

    /**
     * Shared by every tab switch: each method begins a fresh transaction here, replaces the frame
     * content and commits it, so the field only ever holds the most recent one.
     */
    public FragmentTransaction transaction;
    /**
     * Only the home fragment is created eagerly, in onCreate; the other four are built on first
     * use and then cached, so returning to a tab reuses the same instance and its state.
     */
    public HomeFragment homeFragment;
    public StoreFragment storeFragment;
    public FriendsFragment friendFragment;
    public NewChatFragment plusFragment;
    public ProfileFragment profileFragment;
    public ImageView imgHome, imgFriend, imgStore, imgProfile;
    public TextView txtHome, txtFriend, txtStore, txtProfile;
    /**
     * Passed to every fragment constructor in place of the activity itself.
     */
    public Activity activity = this;
    /**
     * Shared by both AsyncTasks: each onPreExecute assigns a new dialog here, and onPostExecute
     * dismisses whichever dialog the field holds at that moment.
     */
    public ProgressDialog progressDialog;

    /**
     * Set by openPaymentLink once the browser has been launched. onResume checks it when the user
     * comes back, clears it and starts one GetCoinTask, so each payment launch triggers one
     * refresh.
     */
    public boolean paymentPending = false ;
    /**
     * Unread badge; updateUnreadBadge only switches it between VISIBLE and INVISIBLE and never
     * sets its text, and INVISIBLE keeps its space in the layout.
     */
    public TextView unreadCountView ;

    /**
     * Dispatches one socket payload by substring match on its text, tested in a fixed order:
     * "unread_count", then "seen", "delivered", "new_message". A payload containing several of
     * these words is handled only by the first branch that matches, so reordering the branches
     * changes which handler runs; a "new_message" payload whose text holds "seen" or "delivered"
     * still goes to the last branch.
     */
    public static void onSocketMessage(final MainActivity mainActivity , Object payload){
        if (payload.toString().indexOf("unread_count") >= 0) {
            Log.e("xxxxxxxxxx->" , "x22222222222222222");
            try {
                // The parsed payload becomes AppHelper.cachedJson, whose channel_id the seen and
                // delivered branches compare against; if parsing fails, the previous cachedJson
                // stays but the switch to ChatActivity below still happens.
                AppHelper.cachedJson = new JSONObject(payload.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Needs AppHelper.searchingActivity to be set. That activity is flagged finished,
            // starts ChatActivity with "searching" as previous_activity, and then finishes itself.
            AppHelper.searchingActivity.finished = true;

            Intent intent = new Intent(AppHelper.searchingActivity, ChatActivity.class);
            intent.putExtra("previous_activity", "searching");
            AppHelper.searchingActivity.startActivity(intent);
            AppHelper.searchingActivity.finish();
        }else if (payload.toString().indexOf("seen") >= 0 && payload.toString().indexOf("new_message") < 0) {
            try {
                JSONObject json = new JSONObject(payload.toString());

                // The stored record defaults to "{}", which has no "chats" array, so getJSONArray
                // throws for an unknown channel and the catch ends handling without saving
                // anything.
                JSONObject chatsJson = new JSONObject(AppHelper.getEncodedString("chat_" + json.getString("channel_id"), "{}"));

                // Walks from the newest message back to the oldest without stopping early; every
                // message whose id is at most the seen id gets status 2. Example: ids 5, 6, 7 with
                // seen id 6 gives ids 5 and 6 status 2, while 7 is unchanged.
                for (int i = chatsJson.getJSONArray("chats").length() - 1; i >= 0; i--) {
                    if (chatsJson.getJSONArray("chats").getJSONObject(i).getInt("message_id") <= json.getInt("message_id")) {
                        chatsJson.getJSONArray("chats").getJSONObject(i).put("status", 2);
                    }
                }

                // The record is saved whatever channel is open; only the UI refresh below depends
                // on the channel.
                AppHelper.saveEncodedString("chat_" + json.getString("channel_id"), chatsJson.toString());

                // Refreshes the UI only when this payload's channel is the one held in cachedJson,
                // the chat currently open.
                if (!AppHelper.cachedJson.getString("channel_id").equals(json.getString("channel_id"))) return;

                // runOnUiThread makes the task touch views on the main thread, whichever thread
                // delivered the payload.
                mainActivity.runOnUiThread(new MainActivityReconnectTask(mainActivity));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }else if (payload.toString().indexOf("delivered") >= 0 && payload.toString().indexOf("new_message") < 0) {
            try {
                JSONObject json = new JSONObject(payload.toString());

                JSONObject chatsJson = new JSONObject(AppHelper.getEncodedString("chat_" + json.getString("channel_id"), "{}"));

                // Sets status 1 on every message at or below the delivered id but never lowers a
                // 2. Example: ids 4, 5, 6 with statuses 2, 0, 0 and delivered id 5 leave id 4 at
                // 2, set id 5 to 1, and leave id 6 at 0.
                for (int i = chatsJson.getJSONArray("chats").length() - 1; i >= 0; i--) {
                    if (chatsJson.getJSONArray("chats").getJSONObject(i).getInt("message_id") <= json.getInt("message_id")) {
                        if (chatsJson.getJSONArray("chats").getJSONObject(i).getInt("status") != 2) {
                            chatsJson.getJSONArray("chats").getJSONObject(i).put("status", 1);
                        }
                    }
                }

                AppHelper.saveEncodedString("chat_" + json.getString("channel_id"), chatsJson.toString());

                if (!AppHelper.cachedJson.getString("channel_id").equals(json.getString("channel_id"))) return;

                mainActivity.runOnUiThread(new MainActivityRefreshTask(mainActivity));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }else if (payload.toString().indexOf("new_message") >= 0) {
            try {
                // Copies the payload's unread_messages array into remoteConfig. A missing key
                // throws here and is only printed; the status_queue step below is in its own try,
                // so it still runs.
                AppHelper.remoteConfig.put("unread_messages", new JSONObject(payload.toString()).getJSONArray("unread_messages"));
                Log.e("xxxxxxxxxxxxxxxxx->" , AppHelper.remoteConfig.getJSONArray("unread_messages").toString());
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Each queue entry carries channel_id, message_id and status. All entries share
                // one try, so a malformed entry stops the remaining ones, while channels already
                // saved stay saved.
                JSONArray statusJa = new JSONObject(payload.toString()).getJSONArray("status_queue");

                for (int i = 0; i < statusJa.length(); i++) {
                    JSONObject chatsJson = new JSONObject(AppHelper.getEncodedString("chat_" + statusJa.getJSONObject(i).getString("channel_id"), "{}"));

                    // Walks newest to oldest and stops at the first message already at status 2,
                    // so messages older than that one are never touched.
                    for (int j = chatsJson.getJSONArray("chats").length() - 1; j >= 0; j--) {
                        if (chatsJson.getJSONArray("chats").getJSONObject(j).getInt("status") == 2) {
                            break;
                        }

                        // A status 1 entry changes only the message whose id matches. A status 2
                        // entry sets every visited message to 2 whatever its id. Example: ids 4,
                        // 5, 6 with statuses 2, 0, 0 and an entry with status 2 and id 5 set ids 6
                        // and 5 to 2, then stop at id 4.
                        if (statusJa.getJSONObject(i).getInt("status") == 1) {
                            if (chatsJson.getJSONArray("chats").getJSONObject(j).getInt("message_id") == statusJa.getJSONObject(i).getInt("message_id")) {
                                chatsJson.getJSONArray("chats").getJSONObject(j).put("status", statusJa.getJSONObject(i).getInt("status"));
                            }
                        }
                        else if (statusJa.getJSONObject(i).getInt("status") == 2) {
                            chatsJson.getJSONArray("chats").getJSONObject(j).put("status", statusJa.getJSONObject(i).getInt("status"));
                        }
                    }

                    AppHelper.saveEncodedString("chat_" + statusJa.getJSONObject(i).getString("channel_id"), chatsJson.toString());
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs whether or not the two parsing steps above succeeded.
            mainActivity.runOnUiThread(new MessageSyncTask(mainActivity, payload));
        }
    }

    /**
     * Opens the store tab from code rather than from a bottom-bar click. It reuses the cached
     * fragment and records the store's tab index 3 in AppHelper.selectedTab, as a click on the
     * store tab does.
     */
    public void showStoreTab() {
        FragmentManager manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        if (storeFragment == null)storeFragment = new StoreFragment(activity);
        transaction.replace(R.id.frameLayout, storeFragment);
        highlightTab(imgStore, txtStore);
        transaction.commit();
        AppHelper.selectedTab = 3;

    }

    /**
     * Click handler for the bottom bar. AppHelper.selectedTab stores the selected tab index (0
     * home, 1 friends, 2 new chat, 3 store, 4 profile), and onCreate uses it to reopen that same
     * tab.
     */
    public void BottomNavigationClick(View view) {
        FragmentManager manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.bottomNavigationHome:
                // No null check is needed here because onCreate creates homeFragment before the
                // bar can be clicked.
                transaction.replace(R.id.frameLayout, homeFragment);
                highlightTab(imgHome, txtHome);
                AppHelper.selectedTab = 0;

                break;
            case R.id.bottomNavigationFriend:
                if (friendFragment == null)friendFragment = new FriendsFragment(activity);
                transaction.replace(R.id.frameLayout, friendFragment);
                highlightTab(imgFriend, txtFriend);
                AppHelper.selectedTab = 1;

                break;
            case R.id.bottomNavigationPlus:
                if (plusFragment == null)plusFragment = new NewChatFragment(activity);
                transaction.replace(R.id.frameLayout, plusFragment);
                // The new-chat button is not one of the four highlighted tabs, so passing two
                // nulls dims all four.
                highlightTab(null, null);
                AppHelper.selectedTab = 2;

                break;
            case R.id.bottomNavigationStore:
                if (storeFragment == null)storeFragment = new StoreFragment(activity);
                transaction.replace(R.id.frameLayout, storeFragment);
                highlightTab(imgStore, txtStore);
                AppHelper.selectedTab = 3;

                break;
            case R.id.bottomNavigationProfile:
                if (profileFragment == null)profileFragment = new ProfileFragment(activity);
                transaction.replace(R.id.frameLayout, profileFragment);
                highlightTab(imgProfile, txtProfile);
                AppHelper.selectedTab = 4;

                break;
        }
        // Commits once after the switch; a view id matching no case commits a transaction with no
        // operations.
        transaction.commit();

    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // Runs after the dispatcher has handled back, so the next onCreate restores the home tab
        // instead of the last one selected.
        AppHelper.selectedTab = 0 ;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The return stops onCreate before any layout or remoteConfig access, because much of what
        // follows dereferences remoteConfig.
        if (AppHelper.remoteConfig == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // Both the mobile number and the session token must be stored; if either one is empty, the
        // user goes to login.
        if (AppHelper.getEncodedString("mobile", "").equals("") || AppHelper.getEncodedString("session", "").equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // The "shop" extra forces the store tab, index 3, before the restore switch below reads
        // AppHelper.selectedTab.
        if(getIntent().getBooleanExtra("shop" , false)){
            AppHelper.selectedTab = 3 ;
        }
        // The static AsyncTask.execute(Runnable) runs the cleanup on AsyncTask's default serial
        // background executor, off the main thread.
        AsyncTask.execute(new ExpiredChatCleanupTask());
        // Sets the static reference before the layout is inflated and the socket code below
        // starts.
        AppHelper.mainActivity = this;
        setContentView(R.layout.activity_main);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        imgProfile = (ImageView) findViewById(R.id.imgBottomNavigationProfile);
        txtProfile = (TextView) findViewById(R.id.txtBottomNavigationProfile);
        LinearLayout bottomProfile = (LinearLayout) findViewById(R.id.bottomNavigationProfile);
        imgStore = (ImageView) findViewById(R.id.imgBottomNavigationStore);
        txtStore = (TextView) findViewById(R.id.txtBottomNavigationStore);
        LinearLayout bottomStore = (LinearLayout) findViewById(R.id.bottomNavigationStore);
        imgFriend = (ImageView) findViewById(R.id.imgBottomNavigationFriend);
        txtFriend = (TextView) findViewById(R.id.txtBottomNavigationFriend);
        LinearLayout bottomFriend = (LinearLayout) findViewById(R.id.bottomNavigationFriend);
        imgHome = (ImageView) findViewById(R.id.imgBottomNavigationHome);
        txtHome = (TextView) findViewById(R.id.txtBottomNavigationHome);
        LinearLayout bottomHome = (LinearLayout) findViewById(R.id.bottomNavigationHome);
        LinearLayout bottomNavigation = (LinearLayout) findViewById(R.id.bottomNavigation);
        FloatingActionButton bottomPlus = (FloatingActionButton) findViewById(R.id.bottomNavigationPlus);
        unreadCountView = (TextView) findViewById(R.id.unread_count) ;

        // Home is committed first so the frame always has content; the restore switch below then
        // replaces it in a second transaction.
        homeFragment = new HomeFragment(activity);
        FragmentManager manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.frameLayout, homeFragment);
        transaction.commit();

        // The Handler is built on the main thread, so the runnable runs there 50 ms later, after
        // the commits above are queued. Any fragment view still missing throws inside the try
        // blocks of showConnectedState or showConnectingState and is ignored.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (AppHelper.socketManager != null && AppHelper.socketManager.isConnected()) {
                    showConnectedState();
                }
                else {
                    showConnectingState();

                    // A new connection is created only when none exists; an existing one that is
                    // not connected is left as it is here, with only the connecting state shown.
                    if (AppHelper.socketManager == null) {
                        String connectAddress = "";

                        try {
                            // Picks a random entry from an address array in remoteConfig, with the
                            // upper bound being the array length minus one; on a JSONException it
                            // falls back to a fixed decoded address.
                            connectAddress = AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-11280164927464L)).getString(AppHelper.randomInRange(0, AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-11245805189096L)).length() - 1));
                        }
                        catch (JSONException e) {
                            e.printStackTrace();

                            connectAddress = StringDecoder.decode(-11211445450728L);
                        }

                        AppHelper.socketManager = new ServerConnection(connectAddress);

                        HashMap<String, String> headers = new HashMap<>();

                        // Each header is first set to an empty string, so all three keys exist
                        // even when a lookup below fails. The puts run in order, so a failure on
                        // user_hash keeps auth_token1 and leaves the other two empty.
                        headers.put("auth_token1", "");
                        headers.put("auth_token2", "");
                        headers.put("user_id", "");

                        try {
                            headers.put("auth_token1", AppHelper.remoteConfig.getString("android_id"));
                            headers.put("auth_token2", AppHelper.remoteConfig.getString("user_hash"));
                            headers.put("user_id", AppHelper.remoteConfig.getString("user_id"));
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                        AppHelper.socketManager.headers.putAll(headers);

                        // The error listener is attached before the setup thread starts, so a
                        // failure during setup reaches it.
                        AppHelper.socketManager.connectErrorListener = new MainActivityConnectErrorListener(MainActivity.this);

                        // TLS setup runs on its own thread, keeping network work off the main
                        // thread.
                        new Thread(new TlsSetupTask(MainActivity.this)).start();
                    }
                }
            }
        }, 50);

        transaction = manager.beginTransaction();
        // Reopens the tab recorded in AppHelper.selectedTab. For any value other than 0 to 4, the
        // home fragment committed above stays and no tab is highlighted.
        switch (AppHelper.selectedTab){
            case 1:
                if (friendFragment == null)friendFragment = new FriendsFragment(activity);
                transaction.replace(R.id.frameLayout, friendFragment);
                highlightTab(imgFriend, txtFriend);
                AppHelper.selectedTab = 1;

                break;
            case 2:
                if (plusFragment == null)plusFragment = new NewChatFragment(activity);
                transaction.replace(R.id.frameLayout, plusFragment);
                highlightTab(null, null);
                AppHelper.selectedTab = 2;

                break;
            case 3:
                if (storeFragment == null)storeFragment = new StoreFragment(activity);
                transaction.replace(R.id.frameLayout, storeFragment);
                highlightTab(imgStore, txtStore);
                AppHelper.selectedTab = 3;

                break;
            case 4:
                if (profileFragment == null)profileFragment = new ProfileFragment(activity);
                transaction.replace(R.id.frameLayout, profileFragment);
                highlightTab(imgProfile, txtProfile);
                AppHelper.selectedTab = 4;

                break;
            case 0:
                transaction.replace(R.id.frameLayout, homeFragment);
                highlightTab(imgHome, txtHome);
                AppHelper.selectedTab = 0;

                break;
        }

        // A second commit after the one above; it carries the restored tab's replace, or nothing
        // when selectedTab is outside 0 to 4.
        transaction.commit();


        try {
            // An alert_interval of 0 turns the alert off. Otherwise the interval in seconds is
            // multiplied by 1000L into milliseconds, with long arithmetic so large intervals
            // cannot overflow int. With the default alert_time of "0", the alert shows on the
            // first launch.
            if (AppHelper.remoteConfig.getInt("alert_interval") != 0) {
                if (System.currentTimeMillis() - Long.parseLong(AppHelper.getEncodedString("alert_time", "0")) >= AppHelper.remoteConfig.getInt("alert_interval") * 1000L) {

                    // alert_time is written only when the user presses the dialog's button, so the
                    // alert comes back on every onCreate until then.
                    showAlertDialog();
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        try {
        // The rated flag is stored encoded, and its default is the encoded "false". Example with a
        // threshold of 3: launches one and two raise dialog_thr from 1 to 2 and then 3; launch
        // three sees 3 >= 3, resets it to 1 and shows the dialog, so the prompt appears every
        // third launch.
        if (!Boolean.parseBoolean(AppHelper.decodeString(AppHelper.prefs.getString("rated", AppHelper.encode(String.valueOf(false)))))) {
            if (AppHelper.getEncodedInt("dialog_thr", 1) >= AppHelper.remoteConfig.getInt("show_start_rate_dialog_threshold")) {
                AppHelper.saveEncodedInt("dialog_thr", 1);
                AppHelper.showRateDialog(this);
            } else {
                AppHelper.saveEncodedInt("dialog_thr", AppHelper.getEncodedInt("dialog_thr", 1) + 1);
            }
        }

    }
    catch (JSONException e) {
        e.printStackTrace();
    }


        AppHelper.updateAdCounter(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        runOnUiThread(new ViewVisibilityUpdater(this, R.id.bottom_ad_layout));
        try {
            // Each fragment gets its own try, so a fragment not yet created, or one without a coin
            // view, skips only its own update. plusFragment is not refreshed here.
            homeFragment.coinText.setText(AppHelper.remoteConfig.getString("coin"));
        } catch (Exception e) {
        }
        try {
            storeFragment.coinText.setText(AppHelper.remoteConfig.getString("coin"));
        } catch (Exception e) {
        }
        try {
            friendFragment.coinText.setText(AppHelper.remoteConfig.getString("coin"));
        } catch (Exception e) {
        }
        try {
            profileFragment.coinText.setText(AppHelper.remoteConfig.getString("coin"));
        } catch (Exception e) {
        }
        try {
            // Reloads the friends list, so changes made while the activity was paused show on
            // return.
            friendFragment.loadFriends();
        } catch (Exception e) {
        }

        updateUnreadBadge() ;
        // Cleared before the task starts. GetCoinTask calls onResume again on success, and because
        // the flag is already false, that second call does not start another request.
        if(paymentPending){
            paymentPending = false ;
            new GetCoinTask().execute();
        }
    }

    /**
     * Callers pass both arguments null or both non-null, because a single null would throw on
     * getId. Views are matched by id rather than by reference, and the four image and text pairs
     * are updated independently, so exactly one icon and one label become active.
     */
    public final void highlightTab(ImageView img, TextView txt) {
        if (img == null && txt == null) {
            imgHome.setImageResource(R.drawable.ic_home_deactive);
            imgFriend.setImageResource(R.drawable.ic_three_user_deactive);
            imgStore.setImageResource(R.drawable.ic_store_deactive);
            imgProfile.setImageResource(R.drawable.ic_profile_deative);

            TextViewCompat.setTextAppearance(txtHome, R.style.TextViewStyleDeactive);
            TextViewCompat.setTextAppearance(txtFriend, R.style.TextViewStyleDeactive);
            TextViewCompat.setTextAppearance(txtStore, R.style.TextViewStyleDeactive);
            TextViewCompat.setTextAppearance(txtProfile, R.style.TextViewStyleDeactive);

            return;
        }
        imgHome.setImageResource(img.getId() == imgHome.getId() ? R.drawable.ic_home_active : R.drawable.ic_home_deactive);
        imgFriend.setImageResource(img.getId() == imgFriend.getId() ? R.drawable.ic_three_user_active : R.drawable.ic_three_user_deactive);
        imgStore.setImageResource(img.getId() == imgStore.getId() ? R.drawable.ic_store_active : R.drawable.ic_store_deactive);
        imgProfile.setImageResource(img.getId() == imgProfile.getId() ? R.drawable.ic_profile_active : R.drawable.ic_profile_deative);

        TextViewCompat.setTextAppearance(txtHome, txt.getId() == txtHome.getId() ? R.style.TextViewStyleActive : R.style.TextViewStyleDeactive);
        TextViewCompat.setTextAppearance(txtFriend, txt.getId() == txtFriend.getId() ? R.style.TextViewStyleActive : R.style.TextViewStyleDeactive);
        TextViewCompat.setTextAppearance(txtStore, txt.getId() == txtStore.getId() ? R.style.TextViewStyleActive : R.style.TextViewStyleDeactive);
        TextViewCompat.setTextAppearance(txtProfile, txt.getId() == txtProfile.getId() ? R.style.TextViewStyleActive : R.style.TextViewStyleDeactive);
    }

    public void showConnectedState() {
        // Paired with showConnectingState, which sets the same flag to false.
        AppHelper.isRefreshing = true;

        try {
            // Each fragment has its own try, so a fragment not created yet, or one whose views do
            // not exist yet, skips only itself. The new-chat fragment uses titleText instead of
            // toolbarTitle.
            homeFragment.progressBar.setVisibility(View.GONE);
            homeFragment.toolbarTitle.setText(AppHelper.getLocalizedString(R.string.app_name));
        }
        catch (Exception e) {
        }

        try {
            storeFragment.progressBar.setVisibility(View.GONE);
            storeFragment.toolbarTitle.setText(AppHelper.getLocalizedString(R.string.app_name));
        }
        catch (Exception e) {
        }

        try {
            friendFragment.progressBar.setVisibility(View.GONE);
            friendFragment.toolbarTitle.setText(AppHelper.getLocalizedString(R.string.app_name));
        }
        catch (Exception e) {
        }

        try {
            plusFragment.progressBar.setVisibility(View.GONE);
            plusFragment.titleText.setText(AppHelper.getLocalizedString(R.string.app_name));
        }
        catch (Exception e) {
        }
    }

    public void showConnectingState() {
        AppHelper.isRefreshing = false;

        try {
            homeFragment.progressBar.setVisibility(View.VISIBLE);
            homeFragment.toolbarTitle.setText(AppHelper.getLocalizedString(R.string.connecting));
        }
        catch (Exception e) {
        }

        try {
            storeFragment.progressBar.setVisibility(View.VISIBLE);
            storeFragment.toolbarTitle.setText(AppHelper.getLocalizedString(R.string.connecting));
        }
        catch (Exception e) {
        }

        try {
            friendFragment.progressBar.setVisibility(View.VISIBLE);
            friendFragment.toolbarTitle.setText(AppHelper.getLocalizedString(R.string.connecting));
        }
        catch (Exception e) {
        }

        try {
            plusFragment.progressBar.setVisibility(View.VISIBLE);
            plusFragment.titleText.setText(AppHelper.getLocalizedString(R.string.connecting));
        }
        catch (Exception e) {
        }
    }

    public void showNotEnoughCoinDialog() {
        // The window is stretched to full screen with a transparent background, so only the
        // layout's own drawing shows; being non-cancelable, it closes only through its two
        // buttons.
        Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_not_enough_coin);

        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        Button btnRetry = (Button) dialog.findViewById(R.id.btnRetry);
        Button btnContinue = (Button) dialog.findViewById(R.id.btnContinue);

        btnRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // When the store tab (3) is open, selects index 1 in the store's tab layout.
                // Otherwise it opens the store tab first, through showStoreTab.
                if (AppHelper.selectedTab == 3) {
                    try {
                        storeFragment.tabLayout.getTabAt(1).select();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else{showStoreTab();}
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Opens the store tab and its subscription page (page 1 of the store's pager). The pending
     * transaction is run at once so the store's tab layout exists before the page is selected.
     */
    public void showSubscription() {
        if (AppHelper.selectedTab != 3) {
            showStoreTab();
            getSupportFragmentManager().executePendingTransactions();
        }
        try {
            storeFragment.tabLayout.getTabAt(1).select();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a package is selected (VipPackageAdapter). The selection itself is kept by the
     * adapter (selectedPosition), which the buy button reads, so nothing is stored here.
     */
    public void encode(int position) {
    }

    public void showGiftCoinDialog() {
        // Built like the low-coin dialog, but cancelable, so back or an outside touch also closes
        // it.
        Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_gift_coin);

        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);

        Button btnRetry = (Button) dialog.findViewById(R.id.btnRetry);

        btnRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks the server for the gift coin. doInBackground returns the unwrapped encoded reply, or ""
     * on any failure, and onPostExecute decodes it, updates the coin count and the last_gift and
     * time_stamp values in remoteConfig, or reports the error and goes back.
     */
    public class GetGiftCoinTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The dialog is not cancelable, so it stays until onPostExecute dismisses it; the
            // typeface span covers the whole message, from 0 to its length.
            progressDialog = new ProgressDialog(MainActivity.this);
            SpannableStringBuilder ssb = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.get_data));

            ssb.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), "font.ttf")), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            progressDialog.setCancelable(false);
            progressDialog.setMessage(ssb);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            String result = "";

            try {
                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                JSONObject jsonObject = new JSONObject();

                // The body identifies the app build, the device, and the stored login and token
                // values read through AppHelper.getEncodedString.
                jsonObject.put("action", "get_gift_coin");
                jsonObject.put("package_name", getPackageName());
                jsonObject.put("version_code", AppHelper.versionCode);
                jsonObject.put("version_name", AppHelper.versionName);
                jsonObject.put("android_id", androidId);
                jsonObject.put("sign", AppHelper.getAppSignature());

                jsonObject.put("sdk", Build.VERSION.SDK_INT);
                jsonObject.put("manufacturer", Build.MANUFACTURER);
                jsonObject.put("model", Build.MODEL);

                jsonObject.put("mobile", AppHelper.getEncodedString("mobile", ""));
                jsonObject.put("session", AppHelper.getEncodedString("session", ""));
                jsonObject.put("firebase_token", AppHelper.getEncodedString("firebase_token", ""));
                jsonObject.put("referrer", AppHelper.getEncodedString("referrer", ""));

                try {
                    // The value comes from the manifest meta-data. If metaData is null, the
                    // NullPointerException is not a NameNotFoundException, so the outer catch
                    // turns the whole request into "".
                    jsonObject.put("segment", getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("segment"));
                }
                catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The endpoint is the stored "link" value, falling back to AppHelper.sessionKey,
                // passed through AppHelper.createUniqueId.
                URL url = new URL(AppHelper.createUniqueId(AppHelper.getEncodedString("link", AppHelper.sessionKey)));
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                // The nonce and the timestamp are added before the body is encoded, so the encoded
                // body sent below and the signature computed from it both include them; the nonce
                // also goes into the signature computation.
                String nonce = UUID.randomUUID().toString();

                jsonObject.put("sec", nonce);
                jsonObject.put("timestamp", System.currentTimeMillis());

                String json = AppHelper.encode(jsonObject.toString());

                String signature = AppHelper.computeSignature(json, nonce);

                httpURLConnection.setRequestProperty("sec", signature);
                httpURLConnection.setDefaultUseCaches(false);
                httpURLConnection.setUseCaches(false);
                // Connect and read each give up after 10 seconds; a timeout throws and ends in the
                // catch with an empty result.
                httpURLConnection.setConnectTimeout(10 * 1000);
                httpURLConnection.setReadTimeout(10 * 1000);

                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(json);
                writer.flush();
                writer.close();
                outputStream.close();

                // Any status other than 200 leaves result empty, and the check below then treats
                // the request as failed.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }
                    reader.close();
                }
                httpURLConnection.disconnect();

                // Only a body wrapped in <data> and </data> is accepted. Example:
                // "<data>abc</data>" becomes "abc". replace removes every occurrence of the tags,
                // including any inside the body.
                if (!result.trim().equals("") && result.startsWith("<data>") && result.endsWith("</data>")) {
                    result = result.replace("<data>", "");
                    result = result.replace("</data>", "");
                }
                else {
                    result = "";
                }
            }
            catch (Exception e) {
                e.printStackTrace();

                result = "";
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            // An empty result skips parsing and goes straight to the error toast and back
            // navigation below.
            if (!result.trim().equals("")) {
                try {
                    JSONObject json = new JSONObject(AppHelper.decodeString(result.trim()));

                    // A null or false gift_ok shows the gift dialog instead of the coin update.
                    if (!json.isNull("gift_ok") && json.getBoolean("gift_ok")) {
                        CustomToast.makeText(MainActivity.this, "\u0633\u06a9\u0647 \u0647\u062f\u06cc\u0647 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0636\u0627\u0641\u0647 \u0634\u062f", Toast.LENGTH_LONG, 1).show();

                        AppHelper.remoteConfig.put("coin", json.getInt("coin"));

                        TextView txtCoin = (TextView) findViewById(R.id.txt_coin);
                        txtCoin.setText(AppHelper.remoteConfig.getString("coin"));
                    }
                    else {
                        showGiftCoinDialog();
                    }

                    // These keys are read after the gift is handled, so if either one is missing,
                    // the coin update has already happened and the error toast and back navigation
                    // still follow.
                    AppHelper.remoteConfig.put("last_gift", json.getLong("last_gift"));
                    AppHelper.remoteConfig.put("time_stamp", json.getLong("time_stamp"));

                    return;
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            CustomToast.makeText(MainActivity.this, AppHelper.getLocalizedString(R.string.get_toast_error_active), Toast.LENGTH_LONG, 3).show();
            // Leaves the screen after a failed request; GetCoinTask shows the toast only.
            onBackPressed();
        }
    }

    /**
     * Same request flow as GetGiftCoinTask but with action get_coin. A successful reply stores
     * time_stamp, vip_date and sub_date in remoteConfig and then re-runs onResume to refresh the
     * coin labels and the badge.
     */
    public class GetCoinTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(MainActivity.this);
            SpannableStringBuilder ssb = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.get_data));

            ssb.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), "font.ttf")), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            progressDialog.setCancelable(false);
            progressDialog.setMessage(ssb);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            String result = "";

            try {
                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("action", "get_coin");
                jsonObject.put("package_name", getPackageName());
                jsonObject.put("version_code", AppHelper.versionCode);
                jsonObject.put("version_name", AppHelper.versionName);
                jsonObject.put("android_id", androidId);
                jsonObject.put("sign", AppHelper.getAppSignature());

                jsonObject.put("sdk", Build.VERSION.SDK_INT);
                jsonObject.put("manufacturer", Build.MANUFACTURER);
                jsonObject.put("model", Build.MODEL);

                jsonObject.put("mobile", AppHelper.getEncodedString("mobile", ""));
                jsonObject.put("session", AppHelper.getEncodedString("session", ""));
                jsonObject.put("firebase_token", AppHelper.getEncodedString("firebase_token", ""));
                jsonObject.put("referrer", AppHelper.getEncodedString("referrer", ""));

                try {
                    jsonObject.put("segment", getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("segment"));
                }
                catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                URL url = new URL(AppHelper.createUniqueId(AppHelper.getEncodedString("link", AppHelper.sessionKey)));
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                String nonce = UUID.randomUUID().toString();

                jsonObject.put("sec", nonce);
                jsonObject.put("timestamp", System.currentTimeMillis());

                String json = AppHelper.encode(jsonObject.toString());

                String signature = AppHelper.computeSignature(json, nonce);

                httpURLConnection.setRequestProperty("sec", signature);
                httpURLConnection.setDefaultUseCaches(false);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setConnectTimeout(10 * 1000);
                httpURLConnection.setReadTimeout(10 * 1000);

                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(json);
                writer.flush();
                writer.close();
                outputStream.close();

                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }
                    reader.close();
                }
                httpURLConnection.disconnect();

                if (!result.trim().equals("") && result.startsWith("<data>") && result.endsWith("</data>")) {
                    result = result.replace("<data>", "");
                    result = result.replace("</data>", "");
                }
                else {
                    result = "";
                }
            }
            catch (Exception e) {
                e.printStackTrace();

                result = "";
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            if (!result.trim().equals("")) {
                try {
                    JSONObject json = new JSONObject(AppHelper.decodeString(result.trim()));

                    // All three keys must be present; a missing one throws before onResume is
                    // called and falls through to the error toast.
                    AppHelper.remoteConfig.put("time_stamp", json.getLong("time_stamp"));
                    AppHelper.remoteConfig.put("vip_date", json.getLong("vip_date"));
                    AppHelper.remoteConfig.put("sub_date", json.getLong("sub_date"));
                    // Calls the lifecycle method directly; it re-runs only this class's refresh
                    // steps and the superclass's, and paymentPending is already false, so no new
                    // task starts.
                    onResume();

                    return;
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            CustomToast.makeText(MainActivity.this, AppHelper.getLocalizedString(R.string.get_toast_error_active), Toast.LENGTH_LONG, 3).show();
        }
    }

    public void openPaymentLink(int item_index){
        // Maps item_index 0, 1 and 2 to 1, 6 and 12 months; any other index keeps the default of
        // 1. Example: index 1 replaces {month} with "6" and {user_id} with the integer user_id.
        int month = 1 ;
        switch (item_index){
            case 0:
                month = 1 ;
                break;
            case 1:
                month = 6 ;
                break;
            case 2:
                month = 12 ;
                break;
        }
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppHelper.remoteConfig.getString("payment_link2").replace("{user_id}", AppHelper.remoteConfig.getInt("user_id")+"").replace("{month}" , month+"")));
            // The flag starts the browser in a new task.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
            // Set only after startActivity returns; a missing payment_link2 or user_id throws
            // first and leaves the flag false, so no refresh follows.
            paymentPending = true ;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public void updateUnreadBadge(){
        try {
            // Reads the stored friends list as an array of ids; the default "[]" gives a total of
            // 0 and hides the badge.
            JSONArray jsonArray = new JSONArray(AppHelper.getEncodedString("friends" , "[]")) ;
            int total = 0 ;
            for(int i = 0 ; i < jsonArray.length() ; i++){
                // Records equal to "{}" are skipped. Example: friends "a" and "b", where chat_a
                // has unread_count 2 and chat_b is "{}", give a total of 2 and show the badge. A
                // record without unread_count throws and ends the sum, leaving the badge as it
                // was.
                if(!AppHelper.getEncodedString("chat_" + jsonArray.getString(i), "{}").equals("{}")) total += new JSONObject(AppHelper.getEncodedString("chat_" + jsonArray.getString(i), "{}")).getInt("unread_count");
            }
            // Copied into an effectively final local so the anonymous Runnable can capture it.
            int unreadTotal = total ;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(unreadTotal != 0) unreadCountView.setVisibility(View.VISIBLE);
                    else unreadCountView.setVisibility(View.INVISIBLE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showAlertDialog() {
        // Full-screen, transparent and non-cancelable, so the alert closes only through its
        // button.
        Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_alert);

        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        Button btnGo = (Button) dialog.findViewById(R.id.btnGo);
        TextView txtAlert = (TextView) dialog.findViewById(R.id.txtAlert);
        // Lets a long alert text scroll inside its own TextView.
        txtAlert.setMovementMethod(new ScrollingMovementMethod());

        btnGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the press time that onCreate compares with alert_interval, so the alert
                // stays hidden until that interval has passed again.
                AppHelper.saveEncodedString("alert_time", String.valueOf(System.currentTimeMillis()));
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
