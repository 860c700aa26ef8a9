/*
 * Holds app-wide static state and helpers for a chat client: the socket connection,
 * SharedPreferences, a remote config JSON object, and references to open screens that other
 * classes assign. Preference values are stored through encode (Base64, then swapCase) and read
 * back through decodeString (swapCase, then Base64 decode), so getEncodedString/getEncodedInt and
 * saveEncodedString/saveEncodedInt must be used as pairs on the same keys. prefs and appContext
 * must be assigned before any preference, toast, string or dp helper runs, and remoteConfig before
 * the key, ad, trim and sync helpers. onConnectionLost and restartToSplash use the screen fields
 * to update or close whatever screens are still held.
 */
package app.chat.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telnemex.mychat.AdActivity;
import com.telnemex.mychat.BlockListActivity;
import com.telnemex.mychat.ChatActivity;
import com.telnemex.mychat.ChatActivity2;
import com.telnemex.mychat.ChatListActivity;
import com.telnemex.mychat.CustomSearchActivity;
import com.telnemex.mychat.EditProfileActivity;
import com.telnemex.mychat.HamshahriActivity;
import com.telnemex.mychat.LoginActivity;
import com.telnemex.mychat.LoginActivity2;
import com.telnemex.mychat.MainActivity;
import com.telnemex.mychat.NearLocationActivity;
import com.telnemex.mychat.OnlineUsersActivity;
import com.telnemex.mychat.ProfileActivity;
import com.telnemex.mychat.R;
import com.telnemex.mychat.RatingBar.ScaleRatingBar;
import com.telnemex.mychat.SearchingActivity;
import com.telnemex.mychat.SplashActivity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import display.ScreenMetrics;
import registry.ActivityRegistry;
import socket.EventEmitter;
import socket.ServerConnection;
import strings.StringDecoder;
import toast.CustomToast;

/**
 * Only static members, so every field is process-wide shared state; a screen field keeps whatever
 * was last assigned to it until it is overwritten.
 */
public class AppHelper {
    /**
     * When set, onConnectionLost cancels this request through its owner, removes it from the
     * owner's pendingRequests list and completes it with a callback that does nothing.
     */
    public static ServerConnection.PendingRequest pendingRequest;
    public static JSONObject cachedJson;
    public static AlertDialog alertDialog;
    /**
     * Decoded once, when the class is first loaded.
     */
    public static String sessionKey = StringDecoder.decode(-12276597340136L);
    public static String mobile;
    public static String defaultLanguage = StringDecoder.decode(-9884300556264L);
    static {
        StringDecoder.decode(-9858530752488L);
        StringDecoder.decode(-9832760948712L);
    }
    /**
     * A fixed table of 32 entries, all decoded when the class is loaded.
     */
    public static String [] provinces =new String []{
            StringDecoder.decode(-9798401210344L), StringDecoder.decode(-9768336439272L), StringDecoder.decode(-9703911929832L),
            StringDecoder.decode(-9639487420392L), StringDecoder.decode(-9609422649320L), StringDecoder.decode(-9579357878248L),
            StringDecoder.decode(-9553588074472L), StringDecoder.decode(-9527818270696L), StringDecoder.decode(-9502048466920L),
            StringDecoder.decode(-9476278663144L), StringDecoder.decode(-9420444088296L), StringDecoder.decode(-9368904480744L),
            StringDecoder.decode(-9313069905896L), StringDecoder.decode(-9278710167528L), StringDecoder.decode(-9252940363752L),
            StringDecoder.decode(-9227170559976L), StringDecoder.decode(-9149861148648L), StringDecoder.decode(-9128386312168L),
            StringDecoder.decode(-9102616508392L), StringDecoder.decode(-9089731606504L), StringDecoder.decode(-9059666835432L),
            StringDecoder.decode(-9021012129768L), StringDecoder.decode(-8995242325992L), StringDecoder.decode(-8960882587624L),
            StringDecoder.decode(-8935112783848L), StringDecoder.decode(-8853508405224L), StringDecoder.decode(-8819148666856L),
            StringDecoder.decode(-10992402118632L), StringDecoder.decode(-10953747412968L), StringDecoder.decode(-10867848067048L),
            StringDecoder.decode(-10837783295976L), StringDecoder.decode(-10812013492200L)};
    static {
        StringDecoder.decode(-10794833623016L);
        StringDecoder.decode(-10790538655720L);
    }
    public static int versionCode=10;
    public static String  appIcon=StringDecoder.decode(-10786243688424L);
    // The version name sent beside versionCode. appIcon is otherwise unused and stands where
    // app.ui.AppHelper keeps apiKey, the value its requests send beside limit.
    public static String versionName = appIcon;
    /**
     * Stays null until other code assigns it; the key builders, ad helpers, syncUserList and
     * trimChatHistory all read from it.
     */
    public static JSONObject remoteConfig=null;
    /**
     * onConnectionLost cancels this timer and sets it back to null.
     */
    public static CountDownTimer onlineCountTimer;
    public static ServerConnection socketManager;

    /**
     * Must be assigned before any get/save helper runs, since each of them dereferences it
     * directly.
     */
    public static SharedPreferences prefs;
    /**
     * Used by dpToPx, showToast, getLocalizedString and getAppSignature, so it must be set before
     * any of them is called.
     */
    public static Context appContext;

    /**
     * The screen fields are read in onConnectionLost, which checks each for null and isDestroyed,
     * and in restartToSplash, which tries to finish each one.
     */
    public static CustomSearchActivity customSearchActivity;
    public static NearLocationActivity nearLocationActivity;
    public static MainActivity mainActivity;
    public static SearchingActivity searchingActivity;
    public static ChatActivity chatActivity;
    public static ChatActivity2 chatActivity2;
    public static ChatListActivity chatListActivity;

    /**
     * Runs only while socketManager exists and reports a connection; otherwise nothing is sent and
     * nothing is queued. It copies two string fields and two int fields from userData into a new
     * object. emit sits outside the try block, so if one field is missing, copying stops at that
     * field and the partial object is still emitted.
     */
    public static void sendUserInfo(JSONObject userData) {
        if (socketManager != null && socketManager.isConnected()) {
            JSONObject userInfo = new JSONObject();
            try {
                userInfo.put(StringDecoder.decode(-15931614509032L), userData.getString(StringDecoder.decode(-15884369868776L)));
                userInfo.put(StringDecoder.decode(-15837125228520L), userData.getString(StringDecoder.decode(-15802765490152L)));
                userInfo.put(StringDecoder.decode(-15768405751784L), userData.getInt(StringDecoder.decode(-15721161111528L)));
                userInfo.put(StringDecoder.decode(-15673916471272L), userData.getInt(StringDecoder.decode(-15626671831016L)));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            socketManager.emit(StringDecoder.decode(-15579427190760L), userInfo);
        }
    }
    /**
     * Sizes the RelativeLayout with the given id to ScreenMetrics.DEFAULT's height, then fills it
     * with an ImageView of that width and height and a small label. Any earlier children are
     * removed first, so calling it again does not stack banners.
     */
    public static void setupAdBanner(int RelativeLayoutId, Activity activity){
        try {
            int adHeight = ScreenMetrics.DEFAULT.getHeight(activity);
            int adWidth = ScreenMetrics.DEFAULT.getWidth(activity);
            RelativeLayout adBanner= activity.findViewById(RelativeLayoutId);

            // Clears earlier children, so a second call replaces the banner rather than adding a
            // second one.
            adBanner.removeAllViews();
            // The container's own params are cast to MarginLayoutParams; this holds as long as its
            // parent layout uses margin-capable params.
            ViewGroup.MarginLayoutParams adBannerParams= (ViewGroup.MarginLayoutParams) adBanner.getLayoutParams();
            adBannerParams.height = adHeight;
            adBanner.setLayoutParams(adBannerParams);

            ImageView adImageView = new ImageView(activity);
            adBanner.addView(adImageView);
            // The params are read only after addView, because a freshly created view has none
            // until a parent assigns them.
            ViewGroup.LayoutParams imageParams = adImageView.getLayoutParams();
            imageParams.height = adHeight;
            imageParams.width = adWidth;
            adImageView.setLayoutParams(imageParams);


            adImageView.setOnClickListener(new AdClickListener());


            TextView tvAdLabel = new TextView(activity);
            tvAdLabel.setText(StringDecoder.decode(-11129841072104L));
            tvAdLabel.setBackgroundResource(R.drawable.rate_ad_bg);
            tvAdLabel.setTextColor(Color.parseColor(StringDecoder.decode(-11116956170216L)));
            tvAdLabel.setTextSize(9f);
            // 5dp of padding on each side, converted with the display density.
            tvAdLabel.setPadding(AppHelper.dpToPx(5),0, AppHelper.dpToPx(5), 0);
            adBanner.addView(tvAdLabel);


            // The cast works because a child added to a RelativeLayout receives
            // RelativeLayout.LayoutParams; with no alignment rules set, the label sits in the
            // top-left corner, inset by the 4dp margins.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvAdLabel.getLayoutParams();
            layoutParams.leftMargin = AppHelper.dpToPx(4);
            layoutParams.topMargin = AppHelper.dpToPx(4);
            tvAdLabel.setLayoutParams(layoutParams);


            // Tied to the activity, so the load and the animation end when the screen is destroyed.
            Glide.with(activity).asGif().load(AppHelper.remoteConfig.getString(StringDecoder.decode(-11074006497256L))).into(adImageView);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    public static EditProfileActivity editProfileActivity;
    public static ProfileActivity profileActivity;
    public static SplashActivity splashActivity;
    public static OnlineUsersActivity onlineUsersActivity;
    public static HamshahriActivity hamshahriActivity;
    public static LoginActivity loginActivity;
    public static LoginActivity2 loginActivity2;
    public static int onlineCount=0;
    public static BlockListActivity blockListActivity;
    public static boolean isRefreshing = false;
    /**
     * Posts the work to the main looper, so callers such as socket callbacks on background threads
     * can use it; the notification is built later, on the UI thread.
     */
    public static void showNotification(JSONObject userData, JSONObject result, Drawable imageDrawable, Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new NotificationRunnable(context, result, userData,imageDrawable));
    }

    /**
     * Reads the first signing certificate of this package, digests its bytes with toHexDigest and
     * upper-cases the hex. Any failure, such as a missing package entry or an empty signature
     * array, returns a decoded fallback string instead.
     */
    public static String getAppSignature() {
        String sign;
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatureArray = packageInfo.signatures;
            byte[] signatureBytes = signatureArray[0].toByteArray();
            sign = AppHelper.toHexDigest(signatureBytes).toUpperCase();
        } catch (Exception e) {
            sign = StringDecoder.decode(-5821261494248L);

        }
        return sign;
    }
    /**
     * Called when the socket drops. The screen updates are handed to runOnUiThread, while
     * cancelling the timer and the pending request happens on the calling thread. When the caller
     * is not on the UI thread, those later steps can therefore run before the screens change. Any
     * exception is printed and swallowed.
     */
    public static void onConnectionLost(final Activity activity) {
        Log.e(StringDecoder.decode(-3252871051240L),StringDecoder.decode(-3235691182056L));
        try {

            activity.runOnUiThread(

                    new Runnable() {
                        public void run() {
                            // Each screen is touched only if it is still held and not destroyed,
                            // so a stale reference to a closed screen is skipped.
                            if (mainActivity != null && !mainActivity.isDestroyed()) mainActivity.showConnectingState();
                            if(chatActivity!=null && !chatActivity.isDestroyed())  chatActivity.typingStatus.setText(AppHelper.getLocalizedString(R.string.connecting));
                            if(searchingActivity!=null && !searchingActivity.isDestroyed()){
                                // An active search is cancelled, and only in this case is an error
                                // toast shown.
                                searchingActivity.cancelSearching();
                                CustomToast.makeText(activity,getLocalizedString(R.string.toast_internet_error),Toast.LENGTH_LONG,3).show();
                            }
                        }
                    }
            );
        // The timer is cleared so that later code can tell no count timer is running.
        if(onlineCountTimer!=null){
            onlineCountTimer.cancel();
            onlineCountTimer = null;
        }
            if(pendingRequest!=null){
                // Cancelled on the owner first and then removed from its list, so the owner stops
                // tracking the request before it is completed.
                pendingRequest.owner.cancelPendingRequest(pendingRequest.requestId);
                pendingRequest.owner.pendingRequests.remove(pendingRequest);
               pendingRequest.complete(new EventEmitter.EventCallback() {
                   @Override
                   public void onEvent(String event, Object data) {

                   }
               });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a key of the form serverId + userId + separator + value. serverId is a random entry
     * from a remoteConfig array. The index comes from randomInRange(0, length - 1) of the array
     * read second; with length 3 the index is 0, 1 or 2. An empty array makes the bound -1, so
     * nextInt(0) throws IllegalArgumentException, which the JSONException catch does not take. A
     * missing array uses a decoded fallback instead.
     */
    public static String makeSessionKey(int userId,String value){
        String serverId;
        try {
            serverId = remoteConfig.getJSONArray(StringDecoder.decode(-2883503863784L)).getString(randomInRange(0,remoteConfig.getJSONArray(StringDecoder.decode(-2819079354344L)).length()-1));
        } catch (JSONException e) {
            e.printStackTrace();
            serverId = StringDecoder.decode(-2754654844904L);
        }
        return  serverId+userId+StringDecoder.decode(-3038122686440L)+value;
    }
    /**
     * Same server choice as makeSessionKey, but the user part is hashString of a fixed prefix
     * followed by userId, so the raw id does not appear in the result.
     */
    public static String makeSecureKey(int userId,String value){
        String serverId;
        try {
            serverId = remoteConfig.getJSONArray(StringDecoder.decode(-2999467980776L)).getString(randomInRange(0,remoteConfig.getJSONArray(StringDecoder.decode(-2943633405928L)).length()-1));
        } catch (JSONException e) {
            e.printStackTrace();
            serverId = StringDecoder.decode(-2887798831080L);
        }
        return  serverId+hashString(StringDecoder.decode(-3106842163176L)+userId)+StringDecoder.decode(-3076777392104L)+value;
    }
    /**
     * Same server choice again; here the user id and the value are each hashed on their own, and a
     * fixed suffix is appended after the value's hash.
     */
    public static String makeHashedKey(int userId,String value){
        String serverId;
        try {
            serverId = remoteConfig.getJSONArray(StringDecoder.decode(-2720295106536L)).getString(randomInRange(0,remoteConfig.getJSONArray(StringDecoder.decode(-2673050466280L)).length()-1));
        } catch (JSONException e) {
            e.printStackTrace();
            serverId = StringDecoder.decode(-2625805826024L);
        }
        return  serverId+hashString(String.valueOf(userId))+StringDecoder.decode(-2750359877608L)+hashString(value)+StringDecoder.decode(-2741769943016L);
    }
    /**
     * Merges two stored arrays of user ids into arrJson. A parse failure in either array discards
     * both and leaves the list empty, so the update step does nothing.
     */
    public static void syncUserList(){
        String inputJson="";
        JSONArray arrJson= new JSONArray();
        try {
            inputJson=AppHelper.getEncodedString(StringDecoder.decode(-14003174193128L), StringDecoder.decode(-13968814454760L));
            JSONArray ls= new JSONArray(inputJson);
            for(int i=0;i<ls.length();i++){
                arrJson.put(ls.getString(i));
            }
            inputJson=AppHelper.getEncodedString(StringDecoder.decode(-13955929552872L), StringDecoder.decode(-13925864781800L));
            ls= new JSONArray(inputJson);
            for(int i=0;i<ls.length();i++){
                arrJson.put(ls.getString(i));
            }
        }catch (Exception e){
            arrJson= new JSONArray();
        }
        // update the stored entries with the matching values from the remote config
        try {
            // For each remote entry k and each stored id j, the stored record is decoded again
            // from preferences. A record matched by more than one k therefore gets each update in
            // turn, and the number of preference reads is k times j.
            for (int k = 0; k < remoteConfig.getJSONArray(StringDecoder.decode(-15502117779432L)).length(); k++){
                for (int j = 0; j < arrJson.length(); j++) {//for each item in prefs
                    JSONObject prefJson = new JSONObject(AppHelper.getEncodedString(StringDecoder.decode(-15441988237288L) + arrJson.getString(j), StringDecoder.decode(-15416218433512L)));

                        // A record matches when an int inside its nested object equals the same
                        // kind of int in remote entry k.
                        if (prefJson.getJSONObject(StringDecoder.decode(-15403333531624L)).getInt(StringDecoder.decode(-17555112146920L))==remoteConfig.getJSONArray(StringDecoder.decode(-17542227245032L)).getJSONObject(k).getInt(StringDecoder.decode(-17482097702888L))){
                                // Seven fields are copied from the remote entry into the record's
                                // nested object, and the record is saved right away. An exception
                                // later in the loop stops the remaining updates, but records
                                // already saved stay saved.
                                prefJson.getJSONObject(StringDecoder.decode(-17469212801000L)).put(StringDecoder.decode(-17421968160744L),remoteConfig.getJSONArray(StringDecoder.decode(-17400493324264L)).getJSONObject(k).getString(StringDecoder.decode(-17340363782120L)));
                                prefJson.getJSONObject(StringDecoder.decode(-17318888945640L)).put(StringDecoder.decode(-17271644305384L),remoteConfig.getJSONArray(StringDecoder.decode(-17254464436200L)).getJSONObject(k).getInt(StringDecoder.decode(-17194334894056L)));
                                prefJson.getJSONObject(StringDecoder.decode(-17177155024872L)).put(StringDecoder.decode(-17129910384616L),remoteConfig.getJSONArray(StringDecoder.decode(-17104140580840L)).getJSONObject(k).getString(StringDecoder.decode(-17044011038696L)));
                                prefJson.getJSONObject(StringDecoder.decode(-17018241234920L)).put(StringDecoder.decode(-16970996594664L),remoteConfig.getJSONArray(StringDecoder.decode(-16940931823592L)).getJSONObject(k).getInt(StringDecoder.decode(-16880802281448L)));
                                prefJson.getJSONObject(StringDecoder.decode(-16850737510376L)).put(StringDecoder.decode(-16803492870120L),remoteConfig.getJSONArray(StringDecoder.decode(-16764838164456L)).getJSONObject(k).getString(StringDecoder.decode(-16704708622312L)));
                                prefJson.getJSONObject(StringDecoder.decode(-16666053916648L)).put(StringDecoder.decode(-16618809276392L),remoteConfig.getJSONArray(StringDecoder.decode(-16593039472616L)).getJSONObject(k).getInt(StringDecoder.decode(-16532909930472L)));
                                prefJson.getJSONObject(StringDecoder.decode(-16507140126696L)).put(StringDecoder.decode(-14260872230888L),remoteConfig.getJSONArray(StringDecoder.decode(-14174972884968L)).getJSONObject(k).getString(StringDecoder.decode(-14114843342824L)));
                                saveEncodedString(StringDecoder.decode(-14028943996904L) + arrJson.getString(j), prefJson.toString());
                            }
                        }
                    }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Each finish call has its own try block, so a null reference or a failing screen does not
     * stop the others. The fields are not cleared afterwards. The activity passed in is only
     * finished if one of the fields also holds it; it then starts the splash screen.
     */
    public static void restartToSplash(Activity activity){

        try{splashActivity.finish();}catch (Exception ex){}
        try{mainActivity.finish();}catch (Exception ex){}
        try{loginActivity.finish();}catch (Exception ex){}
        try{
            loginActivity2.finish();
        }catch (Exception ex){}
        try{

            blockListActivity.finish();
        }catch (Exception ex){}
        try{
            customSearchActivity.finish();
        }catch (Exception ex){}
        try{nearLocationActivity.finish();}catch (Exception ex){}

        try{searchingActivity.finish();}catch (Exception ex){}
        try{chatActivity.finish();}catch (Exception ex){}
        try{
            chatActivity2.finish();
        }catch (Exception ex){}
        try{
            chatListActivity.finish();
        }catch (Exception ex){}

        try{editProfileActivity.finish();}catch (Exception ex){}
        try{profileActivity.finish();}catch (Exception ex){}
        try{
            onlineUsersActivity.finish();
        }catch (Exception ex){}
        try{
            hamshahriActivity.finish();
        }catch (Exception ex){}
            Intent intent = new Intent(activity , SplashActivity.class);
            activity.startActivity(intent);

    }



    /**
     * The first matching key returns at once. The other checks are separate if statements, so
     * after one branch runs, the remaining comparisons are still evaluated.
     */
    public static void handleMenuAction(Activity activity, String key){

        if (key.equals(StringDecoder.decode(-13625217071080L))){
            return;
        }
        if (key.equals(StringDecoder.decode(-13620922103784L))){
            AppHelper.showRateDialog(activity);
        }
        if (key.equals(StringDecoder.decode(-13586562365416L))){
            try {
                // Builds a send intent whose type and extra come from decoded constants, and whose
                // target address is read from remoteConfig. A missing config key throws a
                // JSONException, which is printed, and no chooser is shown.
                Intent emailIntent = new Intent(StringDecoder.decode(-13560792561640L));
                emailIntent.setType(StringDecoder.decode(-13444828444648L));
                emailIntent.putExtra(StringDecoder.decode(-13397583804392L), AppHelper.remoteConfig.getString(StringDecoder.decode(-13285914654696L)));
                activity.startActivity(Intent.createChooser(emailIntent,StringDecoder.decode(-13221490145256L)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }




        if (key.equals(StringDecoder.decode(-13195720341480L))){
            try {
                // Opens a fixed URI through a chooser; if no app can handle it, the exception is
                // printed and nothing else happens.
                Intent goToMarket = new Intent(StringDecoder.decode(-15360383858664L));
                goToMarket.setData(Uri.parse(StringDecoder.decode(-15235829807080L)));
                activity.startActivity(Intent.createChooser(goToMarket,StringDecoder.decode(-15089800919016L)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
    /**
     * Posts to the main looper and uses appContext, so it works from any thread and without an
     * activity.
     */
    public static void showToast(final String message,final int type) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                CustomToast.makeText(appContext,message, Toast.LENGTH_LONG, type).show();
            }
        });
    }
    /**
     * Shows a full-screen dialog with a transparent background. A rating of 0 keeps the dialog
     * open and asks for stars. A rating of 4 or more sends the user to the store page for this
     * package, and anything lower only shows a thanks toast. Both of those paths store a true flag
     * and dismiss the dialog; for example, 3.5 stars takes the thanks path.
     */
    public static void showRateDialog(final Activity activity){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);

        Button loveApp = (Button) dialog.findViewById(R.id.btnGo);
        Button closeApp = (Button) dialog.findViewById(R.id.btnCancel);
        closeApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        loveApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rating is read when the button is pressed, not when the dialog opens, so it
                // reflects the user's last choice.
                ScaleRatingBar rateBar = (ScaleRatingBar)dialog.getWindow().findViewById(R.id.ratingBar);

                if(rateBar.getRating() ==0){
                    CustomToast.makeText(activity, getLocalizedString(R.string.please_select_star), Toast.LENGTH_LONG, 3).show();
                    return;
                }
                if(rateBar.getRating() >=4){
                    CustomToast.makeText(activity, getLocalizedString(R.string.rate_googleplay), Toast.LENGTH_LONG, 1).show();
                    try {
                        String url = StringDecoder.decode(-6486981425128L)+ activity.getPackageName();
                        Intent marketIntent = new Intent(StringDecoder.decode(-6285117962216L));
                        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        marketIntent.setData(Uri.parse(url));
                        // setPackage limits the intent to one app. If that app is not installed,
                        // startActivity throws, the exception is printed, and the flag is still
                        // saved below.
                        marketIntent.setPackage(StringDecoder.decode(-6169153845224L));
                        activity.startActivity(marketIntent);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else {
                    CustomToast.makeText(activity, getLocalizedString(R.string.thanks_rate), Toast.LENGTH_LONG, 1).show();
                }
                saveEncodedString(StringDecoder.decode(-6083254499304L), String.valueOf(true));
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Stores the activity in ActivityRegistry.activities at activityId, so the id must be within
     * that array's bounds. If the stored language preference equals a certain decoded value,
     * defaultLanguage is used instead; otherwise a preference is read again. The chosen value is
     * then passed to applyLocale.
     */
    public static void applyLocaleToActivity(Activity activityRef,int activityId){
        ActivityRegistry.activities[activityId]= activityRef;
        String defaultLanguageTemp=defaultLanguage;
        String languagePref= getEncodedString(StringDecoder.decode(-14664599156712L),StringDecoder.decode(-14643124320232L));
        if(languagePref.equals(StringDecoder.decode(-14638829352936L))) languagePref = defaultLanguageTemp;
        else languagePref = getEncodedString(StringDecoder.decode(-14634534385640L),StringDecoder.decode(-14613059549160L));
        applyLocale(activityRef,languagePref);
    }

    /**
     * One value returns without any change. Three recognized values each set a locale and a layout
     * direction. Any other value still calls updateConfiguration, but with an unchanged copy of
     * the current configuration.
     */
    public static void applyLocale(Activity activity, String languagePref) {
        if(languagePref.equals(StringDecoder.decode(-15016786474984L))) return;
        // A copy is edited, so the live configuration only changes through the updateConfiguration
        // call at the end.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        if (languagePref.equals(StringDecoder.decode(-15012491507688L))) {
            configuration.locale = new Locale(StringDecoder.decode(-14918002227176L));
            configuration.setLayoutDirection(new Locale(StringDecoder.decode(-14905117325288L)));
        } else if (languagePref.equals(StringDecoder.decode(-14986721703912L))) {
            configuration.locale = new Locale(StringDecoder.decode(-14892232423400L));
            configuration.setLayoutDirection(new Locale(StringDecoder.decode(-14879347521512L)));
        } else if (languagePref.equals(StringDecoder.decode(-14952361965544L))) {
            configuration.locale = Locale.ENGLISH;
            configuration.setLayoutDirection(new Locale(StringDecoder.decode(-14866462619624L)));
        }
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }
    /**
     * Wraps the response and requestId between fixed strings and digests the result with
     * toHexDigest. getBytes uses the platform default charset, so both sides must produce the same
     * bytes for the signature to match.
     */
    public static String computeSignature(String requestId,String response){
        String baseString = StringDecoder.decode(-5640872867816L)+response+StringDecoder.decode(-5602218162152L)+requestId+StringDecoder.decode(-5572153391080L);
        return toHexDigest(baseString.getBytes());
    }
    /**
     * The result is truncated, not rounded. At density 1.5, 4dp gives exactly 6px, but 5dp gives
     * 7.5, which becomes 7.
     */
    public static int dpToPx(float dp) {
        Resources resources = appContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
    /**
     * commit writes synchronously on the calling thread, so the value is on disk when this
     * returns.
     */
    public static void saveEncodedString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, encode(value));
        edit.commit();
    }
    /**
     * Digests the given bytes with the algorithm named by a decoded string, then writes each byte
     * as two hex characters. Byte 0x0A gives the single character "a", so the decoded prefix is
     * added in front of it. If the algorithm is unavailable, the result is an empty string.
     */
    public static String toHexDigest(byte[] digestBytes){
        StringBuffer hexString = new StringBuffer();
        try{
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(-5816966526952L));
            md.reset();
            md.update(digestBytes);
            byte[] digestResBytes= md.digest();
            for (int i = 0; i < digestResBytes.length; i++) {
                String hex = Integer.toHexString(0xff & digestResBytes[i]);
                if(hex.length()==1) hexString.append(StringDecoder.decode(-5795491690472L)).append(Integer.toHexString(0xff & digestResBytes[i]));
                else hexString.append(Integer.toHexString(0xff & digestResBytes[i]));
            }
        }catch (NoSuchAlgorithmException ex){}
        return hexString.toString();
    }
    /**
     * When the array in chat is longer than the configured limit, it returns a copy holding only
     * the newest entries. Otherwise it returns the same object it was given, not a copy. On a JSON
     * error it also returns the input unchanged.
     */
    public static JSONObject trimChatHistory(JSONObject chat) {
           try {
               if (chat.getJSONArray(StringDecoder.decode(-11864280479720L)).length() > remoteConfig.getInt(StringDecoder.decode(-11838510675944L))) {
                   // The copy is made through toString and a fresh parse, so replacing its array
                   // leaves the caller's object untouched.
                   JSONObject data = new JSONObject(chat.toString());
                   data.put(StringDecoder.decode(-11731136493544L), new JSONArray());

                   // The loop starts at length - limit and copies through to the end, keeping
                   // the newest entries in order. For example, length 30 and limit 20 copy indices
                   // 10 to 29.
                   for (int i = chat.getJSONArray(StringDecoder.decode(-11705366689768L)).length() - remoteConfig.getInt(StringDecoder.decode(-11679596885992L)); i < chat.getJSONArray(StringDecoder.decode(-11572222703592L)).length(); i++)
                       data.getJSONArray(StringDecoder.decode(-11546452899816L)).put(chat.getJSONArray(StringDecoder.decode(-11520683096040L)).getJSONObject(i));

                   return data;
               } else {
                   return chat;
               }
           } catch (JSONException ex) {
               ex.printStackTrace();
               return chat;
           }
    }
    /**
     * Today's messages get a prefix plus a time. The previous calendar day gets a localized
     * "yesterday" label, also across the turn of the year. Anything older gets a full format.
     */
    public static String formatMessageTime(long timeInMillis) {
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(timeInMillis);
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        Calendar yesterdayCalendar = (Calendar) todayCalendar.clone();
        // Adding -1 to DAY_OF_YEAR on the first of January rolls the year back as well; that is
        // why the second check compares against yesterdayCalendar's own year rather than today's.
        yesterdayCalendar.add(Calendar.DAY_OF_YEAR, -1);
        StringDecoder.decode(-5988765218792L);
        boolean sameYear = timeCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR);
        // The year must match as well, so the same day-of-year in an earlier year is not treated
        // as today.
        if (sameYear && timeCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR)) {
            // Locale.US keeps the digits and symbols the same whatever language the app uses; the
            // time zone is the device default.
            return new StringBuilder().append(StringDecoder.decode(-5958700447720L)).append(new SimpleDateFormat(StringDecoder.decode(-5984470251496L), Locale.US)
                    .format(new Date(timeInMillis))).toString();
        } else if (timeCalendar.get(Calendar.YEAR) == yesterdayCalendar.get(Calendar.YEAR) && timeCalendar.get(Calendar.DAY_OF_YEAR) == yesterdayCalendar.get(Calendar.DAY_OF_YEAR)) {
            return new StringBuilder().append(getLocalizedString(R.string.yesterday)).append(StringDecoder.decode(-5894275938280L)).append(new SimpleDateFormat(StringDecoder.decode(-5920045742056L), Locale.US)
                    .format(new Date(timeInMillis))).toString();
        } else {
            return new SimpleDateFormat(StringDecoder.decode(-5881391036392L), Locale.US).format(new Date(timeInMillis));
        }
    }
    /**
     * Does nothing when a config switch is 0. Otherwise it reads a count that defaults to 1. When
     * the count reaches the threshold, the ad is shown only if a second flag equals 1, and 1 is
     * stored. Below the threshold, one more than a stored value is written. For example, with a
     * threshold of 3, a stored 3 triggers the ad path and stores 1, while a stored 2 is raised.
     * Any exception, including a null remoteConfig, is printed and ignored.
     */
    public static void updateAdCounter(Activity activity) {
        try {
            if (remoteConfig.getInt(StringDecoder.decode(-10996697085928L)) != 0) {
                int counter = getEncodedInt(StringDecoder.decode(-13096936093672L), 1);
                if (counter >= remoteConfig.getInt(StringDecoder.decode(-13079756224488L))) {
                    if(remoteConfig.getInt(StringDecoder.decode(-12980971976680L))==1) showInterstitialAd(activity);
                    saveEncodedInt(StringDecoder.decode(-12895072630760L),1);
                }else {
                    int newCounter = getEncodedInt(StringDecoder.decode(-12860712892392L), 1)+1;
                    saveEncodedInt(StringDecoder.decode(-12877892761576L), newCounter);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * The int is stored as an encoded string, so it must be read back with getEncodedInt; reading
     * it with prefs.getInt would throw ClassCastException.
     */
    public static void saveEncodedInt(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, encode(String.valueOf(value)));
        edit.commit();
    }
    /**
     * The intent is built on appContext but started from the activity, so it joins that activity's
     * task without needing FLAG_ACTIVITY_NEW_TASK. Two booleans and an int are copied from
     * remoteConfig; a missing key throws, the exception is printed, and no ad is shown.
     */
    public static void showInterstitialAd(final Activity activity){
        try {
            Intent adIntent = new Intent(appContext, AdActivity.class);
            adIntent.putExtra(StringDecoder.decode(-12843533023208L), AppHelper.remoteConfig.getBoolean(StringDecoder.decode(-12787698448360L)));
            adIntent.putExtra(StringDecoder.decode(-12676029298664L), AppHelper.remoteConfig.getBoolean(StringDecoder.decode(-12620194723816L)));
            adIntent.putExtra(StringDecoder.decode(-12508525574120L), AppHelper.remoteConfig.getInt(StringDecoder.decode(-12448396031976L)));
            activity.startActivity(adIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int selectedTab = 2;
    /**
     * Undoes encode: swapCase flips the letter case back, then Base64 decodes the result. For
     * example, the stored text "AgK=" becomes "aGk=" before decoding. Input that is not valid
     * Base64 makes Base64.decode throw IllegalArgumentException, which this method does not catch.
     */
    public static String decodeString(String encodedString) {
        byte[] decodedBytes = Base64.decode(swapCase(encodedString), Base64.DEFAULT);
        try {
            return new String(decodedBytes, StringDecoder.decode(-5701002409960L));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return StringDecoder.decode(-5675232606184L);
        }
    }

    /**
     * Returns the string in the language stored in preferences. For one value it uses appContext
     * directly. Otherwise it builds a configuration context on each call. An unrecognized value
     * leaves the configuration copy unchanged, so the result is the same as the default lookup.
     */
    public static String getLocalizedString(int stringId) {
        String currentLanguage = getEncodedString(StringDecoder.decode(-14853577717736L),StringDecoder.decode(-14832102881256L));
        if(currentLanguage.equals(StringDecoder.decode(-14827807913960L))) return appContext.getString(stringId);

        Configuration configuration = new Configuration(appContext.getResources().getConfiguration());

        if (currentLanguage.equals(StringDecoder.decode(-14823512946664L))) {
            configuration.locale = new Locale(StringDecoder.decode(-14729023666152L));
            configuration.setLayoutDirection(new Locale(StringDecoder.decode(-14716138764264L)));
        } else if (currentLanguage.equals(StringDecoder.decode(-14797743142888L))) {
            configuration.locale = new Locale(StringDecoder.decode(-14703253862376L));
            configuration.setLayoutDirection(new Locale(StringDecoder.decode(-14690368960488L)));
        } else if (currentLanguage.equals(StringDecoder.decode(-14763383404520L))) {
            configuration.locale = Locale.ENGLISH;
            configuration.setLayoutDirection(new Locale(StringDecoder.decode(-14677484058600L)));
        }
        Context localContext = appContext.createConfigurationContext(configuration);
        return localContext.getResources().getString(stringId);

    }
    /**
     * Collects an int id from every record listed in two stored index arrays. The first and second
     * arrays are read in order, so their ids appear in that order. A single missing or malformed
     * record discards everything, and an empty array is returned.
     */
    public static JSONArray loadUserIds() {
        JSONArray result = new JSONArray();
        String encodedJson="";
        JSONObject temp;
        String userKey="";
        try {
            JSONArray indexArr = new JSONArray(getEncodedString(StringDecoder.decode(-13912979879912L), StringDecoder.decode(-13878620141544L)));
            for (int i = 0; i < indexArr.length(); i++) {
                // Each record lives under a decoded prefix followed by the index entry, the same
                // key pattern syncUserList uses to load records.
                userKey = StringDecoder.decode(-13865735239656L) + indexArr.getString(i);
                encodedJson = getEncodedString(userKey, StringDecoder.decode(-13839965435880L));
                temp = new JSONObject(encodedJson);
                result.put(temp.getJSONObject(StringDecoder.decode(-13827080533992L)).getInt(StringDecoder.decode(-13779835893736L)));
            }
            indexArr = new JSONArray(getEncodedString(StringDecoder.decode(-13766950991848L), StringDecoder.decode(-13736886220776L)));
            for (int i = 0; i < indexArr.length(); i++) {
                userKey = StringDecoder.decode(-13724001318888L) + indexArr.getString(i);
                encodedJson = getEncodedString(userKey, StringDecoder.decode(-13698231515112L));
                temp = new JSONObject(encodedJson);
                result.put(temp.getJSONObject(StringDecoder.decode(-13685346613224L)).getInt(StringDecoder.decode(-13638101972968L)));
            }
        } catch (Exception ex) {
            result = new JSONArray();
        }
        return result;
    }
    /**
     * The default is encoded before the lookup, so a missing key decodes back to defValue. A
     * stored value that is not a number throws NumberFormatException to the caller.
     */
    public static int getEncodedInt(String key, int defValue) {
        return Integer.parseInt(AppHelper.decodeString(prefs.getString(key, encode(String.valueOf(defValue)))));
    }
    /**
     * Picks a uniform random entry. randomInRange(1, length) - 1 spans 0 to length - 1; for length
     * 4 it yields 0, 1, 2 or 3. Null, empty or unreadable input returns a decoded fallback.
     */
    public static String pickRandomItem(JSONArray items){
        if (items == null || items.length() == 0) return StringDecoder.decode(-14608764581864L);

        try {
            return  items.getString(randomInRange(1,items.length())-1);
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder.decode(-14608764581864L);
        }
    }
    /**
     * Both ends are inclusive: (0, 2) calls nextInt(3) and returns 0, 1 or 2. When max is less
     * than min, the bound is not positive and nextInt throws IllegalArgumentException. A new
     * Random is created on each call.
     */
    public static int randomInRange(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Base64.DEFAULT output ends with a line break and wraps long input, and swapCase leaves those
     * breaks as they are. The charset is named by a decoded constant and must match the one
     * decodeString uses.
     */
    public static String encode(String input) {
        try {
            String encodedString = Base64.encodeToString(input.getBytes(StringDecoder.decode(-5670937638888L)), Base64.DEFAULT);
            return swapCase(encodedString);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return StringDecoder.decode(-5645167835112L);
        }
    }

    /**
     * Only letters with a case are changed; digits, '+', '/', '=' and line breaks pass through.
     * All Base64 letters are ASCII, so applying swapCase twice restores the original text, which
     * encode and decodeString depend on.
     */
    public static String swapCase(String input) {
        StringBuilder builder = new StringBuilder(input.length());
        for (char character : input.toCharArray()) {
            if(Character.isUpperCase(character)){ character = Character.toLowerCase(character);}
            else {
                if(Character.isLowerCase(character)) character = Character.toUpperCase(character);
            }
           builder.append(character);
        }
        return builder.toString();
    }
/**
 * Digests input.getBytes(), in the platform default charset, with the algorithm named by a decoded
 * string. Each byte is written as hex, and the while loop pads it to two characters, so the output
 * length is twice the digest length. An unavailable algorithm returns a decoded fallback.
 */
public static String hashString(String input) {
    StringDecoder.decode(-3154086803432L);
    try {
        String hashType = StringDecoder.decode(-3136906934248L);
        MessageDigest digest = MessageDigest.getInstance(hashType);
        digest.update(input.getBytes());
        byte[] hashBytes = digest.digest();

        StringBuilder hashStringBuilder = new StringBuilder();
        for (byte b : hashBytes) {
            String hex = Integer.toHexString(0xff & b);
            while (hex.length() < 2) {
                hex = StringDecoder.decode(-3119727065064L) + hex;
            }
            hashStringBuilder.append(hex);
        }
        return hashStringBuilder.toString();
    } catch (NoSuchAlgorithmException e) {
        return  StringDecoder.decode(-3111137130472L);
    }
}
    /**
     * The default is encoded before the lookup, so a missing key decodes back to defValue itself.
     */
    public static String getEncodedString(String key, String defValue) {
        return AppHelper.decodeString(prefs.getString(key, encode(defValue)));
    }





    /**
     * Adds one of two decoded separators, chosen by whether messageId already contains a marker,
     * then a random UUID. Two calls with the same messageId therefore give different results. A
     * null messageId throws NullPointerException.
     */
    public static String createUniqueId(String messageId){
        String newId;
        if(!messageId.contains(StringDecoder.decode(-5786901755880L))){
            newId=messageId+StringDecoder.decode(-5778311821288L);
        }else{
            newId=messageId+StringDecoder.decode(-5739657115624L);
        }
        return newId+UUID.randomUUID().toString();
    }
}
