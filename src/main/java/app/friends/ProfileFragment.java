/*
 * Shows the user's profile and lets them toggle whether they are active. onCreateView fills the
 * coin count, name and picture from AppHelper.remoteConfig and the mobile from AppHelper's stored
 * strings, and attaches a listener built around this fragment to each menu row. showActiveDialog
 * asks for confirmation and then runs SetActiveTask. That task shows a blocking progress dialog
 * and posts a signed request for the opposite of the current active flag. On a valid reply it
 * writes the server's flag back into remoteConfig and calls updateActiveSwitch, which sets the
 * switch from remoteConfig.
 */
package app.friends;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.ui.AppHelper;

import com.telnemex.mychat.R;

import toast.CustomToast;
import typeface.CustomTypefaceSpan;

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

public class ProfileFragment extends Fragment {
    public CircleImageView profileImage;
    /**
     * Created in SetActiveTask.onPreExecute and dismissed in its onPostExecute; it holds only the
     * dialog of the most recent task.
     */
    public ProgressDialog activeProgressDialog;
    /**
     * Set by the constructor or onAttach; the row listeners use it as the context for the intents
     * they start.
     */
    public Activity activity;
    public TextView mobileText;
    public TextView userNameText;

    public LinearLayout requestBox;
    public TextView coinText;
    public LinearLayout seeInformationBox;
    public LinearLayout blockUserBox;
    public LinearLayout rollsBox;
    public LinearLayout shareBox;
    public LinearLayout contactBox;
    public LinearLayout exitBox;
    /**
     * Set only through updateActiveSwitch, from the active value in remoteConfig.
     */
    public SwitchCompat beOnlineSwitch;

    /**
     * Looks up the views, keeps the ones later code needs in fields, and wires the coin box and
     * seven rows to their listeners. Coin, name and picture are each read in their own try block,
     * so a missing key leaves only that one view unset. updateActiveSwitch runs last because it
     * needs beOnlineSwitch assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ImageView topProfileImage = (ImageView) view.findViewById(R.id.imgTopProfile);
        TextView nameLabel = (TextView) view.findViewById(R.id.txtUserName);
        LinearLayout coinsLayout = (LinearLayout) view.findViewById(R.id.linearCoins);
        ConstraintLayout userDataLayout = (ConstraintLayout) view.findViewById(R.id.consUserData);
        TextView vipLeftLabel = (TextView) view.findViewById(R.id.txtShowTimeUser1);
        TextView daysHoursLabel = (TextView) view.findViewById(R.id.txtShowTimeUser2);
        TextView dayText = (TextView) view.findViewById(R.id.txtTimeUserDay);
        TextView hourText = (TextView) view.findViewById(R.id.txtTimeUserHour);
        TextView minuteText = (TextView) view.findViewById(R.id.txtTimeUserMinute);
        beOnlineSwitch = (SwitchCompat) view.findViewById(R.id.switchBeOnline);
        requestBox = (LinearLayout) view.findViewById(R.id.request_box);
        seeInformationBox = (LinearLayout) view.findViewById(R.id.linearSeeInformation);
        blockUserBox = (LinearLayout) view.findViewById(R.id.linearBlockUser);
        rollsBox = (LinearLayout) view.findViewById(R.id.linearRolls);
        shareBox = (LinearLayout) view.findViewById(R.id.linearShare);
        contactBox = (LinearLayout) view.findViewById(R.id.linearContact);
        exitBox = (LinearLayout) view.findViewById(R.id.linearExit);
        coinText = (TextView) view.findViewById(R.id.txt_coin);
        profileImage = (CircleImageView) view.findViewById(R.id.profile);
        mobileText = (TextView) view.findViewById(R.id.txt_mobile);
        userNameText = (TextView) view.findViewById(R.id.user_name);
        View coinBox = view.findViewById(R.id.coin_box);
        coinBox.setOnClickListener(new ProfileCoinBoxClickListener(this));
        seeInformationBox.setOnClickListener(new SeeInformationClickListener(this));
        blockUserBox.setOnClickListener(new BlockListClickListener(this));
        rollsBox.setOnClickListener(new RulesClickListener(this));
        shareBox.setOnClickListener(new ShareClickListener(this));
        contactBox.setOnClickListener(new ContactClickListener(this));
        exitBox.setOnClickListener(new LogoutClickListener(this));
        requestBox.setOnClickListener(new ActiveClickListener(this));
        try {
            // getString throws JSONException when coin is missing, and the text then keeps its
            // layout value.
            coinText.setText(AppHelper.remoteConfig.getString("coin"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Falls back to an empty string when no mobile has been stored.
        mobileText.setText(AppHelper.getEncodedString("mobile", ""));
        try {
            userNameText.setText(AppHelper.remoteConfig.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A zero date means the user never uploaded a profile picture
            if (AppHelper.remoteConfig.getString("profile_last_change").equals("0000-00-00 00:00:00")) {
                // The bundled default drawable also goes through Glide, so the same crop, 3000 ms
                // timeout and placeholder apply.
                com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.default_profile)).centerCrop().timeout(3000).placeholder(R.drawable.default_profile).dontAnimate().into(profileImage);
            } else {
                // The load source is whatever AppHelper.makeSecureKey builds from user_id and
                // profile_last_change. If the load fails, ProfileImageListener handles it.
                com.bumptech.glide.Glide.with(this).load(AppHelper.makeSecureKey(AppHelper.remoteConfig.getInt("user_id"), AppHelper.remoteConfig.getString("profile_last_change"))).centerCrop().timeout(3000).placeholder(R.drawable.default_profile).listener(new ProfileImageListener(this)).dontAnimate().into(profileImage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateActiveSwitch();
        return view;
    }

    public ProfileFragment() {
    }

    /**
     * Keeps the activity up front for listeners that read the field before attachment.
     */
    public ProfileFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreates gets no activity argument; its host is that activity.
        activity = (Activity) context;
    }

    /**
     * Shows a full-screen confirmation dialog from dialog_active. Cancel only dismisses it;
     * confirm dismisses it and starts a new SetActiveTask, because an AsyncTask instance can run
     * only once.
     */
    public void showActiveDialog() {
        // Declared final so the anonymous listeners below can capture it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_active);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        Button btnLogout = (Button) dialog.findViewById(R.id.btnLogout);
        ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                new SetActiveTask().execute(new Void[0]);
            }
        });
        dialog.show();
    }

    /**
     * Checks the switch only when the active value equals 1; any other number unchecks it, and a
     * missing or non-numeric key leaves the switch as it was.
     */
    public void updateActiveSwitch() {
        try {
            if (AppHelper.remoteConfig.getInt("active") == 1) {
                beOnlineSwitch.setChecked(true);
            } else {
                beOnlineSwitch.setChecked(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the active-state change off the main thread. onPreExecute shows the progress dialog,
     * doInBackground does the HTTP exchange and returns the unwrapped payload or an empty string,
     * and onPostExecute applies it. As an inner class it reaches the fragment's getActivity() and
     * activeProgressDialog.
     */
    public class SetActiveTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... params) {
            String response = "";
            String emptyResult = "";
            try {
                // Collects device, app and account details with the action name; mobile, session,
                // token and referrer come from AppHelper's encoded store, with empty fallbacks.
                String androidId = Settings.Secure.getString(ProfileFragment.this.getActivity().getContentResolver(), "android_id");
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("action", "set_active");
                jSONObject.put("package_name", ProfileFragment.this.getActivity().getPackageName());
                jSONObject.put("version_code", AppHelper.versionCode);
                jSONObject.put("version_name", AppHelper.versionName);
                jSONObject.put("android_id", androidId);
                jSONObject.put("sign", AppHelper.getAppSignature());
                jSONObject.put("sdk", Build.VERSION.SDK_INT);
                jSONObject.put("manufacturer", Build.MANUFACTURER);
                jSONObject.put("model", Build.MODEL);
                jSONObject.put("mobile", AppHelper.getEncodedString("mobile", ""));
                jSONObject.put("session", AppHelper.getEncodedString("session", ""));
                // Request the opposite of the current state
                if (AppHelper.remoteConfig.getInt("active") == 1) {
                    jSONObject.put("active", 0);
                } else {
                    jSONObject.put("active", 1);
                }
                jSONObject.put("firebase_token", AppHelper.getEncodedString("firebase_token", ""));
                jSONObject.put("referrer", AppHelper.getEncodedString("referrer", ""));
                // A NameNotFoundException only skips the segment field, and the request still goes
                // out.
                try {
                    jSONObject.put("segment", ProfileFragment.this.getActivity().getPackageManager().getApplicationInfo(ProfileFragment.this.getActivity().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("segment"));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The endpoint comes from AppHelper.createUniqueId applied to the stored link,
                // which falls back to AppHelper.sessionKey when nothing is stored.
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(AppHelper.createUniqueId(AppHelper.getEncodedString("link", AppHelper.sessionKey))).openConnection();
                httpURLConnection.setRequestMethod("POST");
                // sec and timestamp are put into the JSON before encoding, so both are inside the
                // encoded body. The same uuid is then combined with that body by computeSignature
                // for the sec header.
                String uuid = UUID.randomUUID().toString();
                jSONObject.put("sec", uuid);
                jSONObject.put("timestamp", System.currentTimeMillis());
                String encode = AppHelper.encode(jSONObject.toString());
                httpURLConnection.setRequestProperty("sec", AppHelper.computeSignature(encode, uuid));
                httpURLConnection.setDefaultUseCaches(false);
                httpURLConnection.setUseCaches(false);
                // Connecting and reading each wait at most 5000 ms; a timeout throws and ends in
                // the empty result through the outer catch.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setReadTimeout(5000);
                // The whole encoded body is written and the streams closed before the response
                // code is requested.
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.write(encode);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                // Only a 200 reply is read; any other code leaves response empty, which returns
                // the empty result below.
                if (httpURLConnection.getResponseCode() == 200) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    String body = "";
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        // Lines are joined without separators, so a reply split over several lines
                        // becomes one string.
                        body = body + readLine;
                    }
                    bufferedReader.close();
                    response = body;
                }
                httpURLConnection.disconnect();
                // The payload is only accepted when wrapped in <data> tags
                if (response.trim().equals("")) {
                    return emptyResult;
                }
                if (!response.startsWith("<data>") || !response.endsWith("</data>")) {
                    return emptyResult;
                }
                // Example: <data>abc</data> becomes abc. replace removes every occurrence, so a
                // tag repeated inside the payload is stripped too.
                return response.replace("<data>", "").replace("</data>", "");
            } catch (Exception e) {
                // Any other exception, from building the JSON to the network exchange, also yields
                // the empty string, so doInBackground never returns null.
                e.printStackTrace();
                return emptyResult;
            }
        }

        /**
         * Dismisses the progress dialog first on every path. A non-empty result is decoded with
         * AppHelper.decodeString and parsed, and its active value replaces the one in remoteConfig
         * before the switch is refreshed. An empty result or a JSON error falls through to the
         * error toast.
         */
        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);
            ProfileFragment.this.activeProgressDialog.dismiss();
            if (!result.trim().equals("")) {
                try {
                    JSONObject jSONObject = new JSONObject(AppHelper.decodeString(result.trim()));
                    AppHelper.remoteConfig.put("active", jSONObject.getInt("active"));
                    ProfileFragment.this.updateActiveSwitch();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            CustomToast.makeText(ProfileFragment.this.getActivity(), AppHelper.getLocalizedString(R.string.get_toast_error_active), Toast.LENGTH_LONG, 3).show();
        }

        /**
         * The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ProfileFragment.this.activeProgressDialog = new ProgressDialog(ProfileFragment.this.getActivity());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.updating_active));
            // Loads font.ttf from the app's assets on each run to style the message.
            Typeface font = Typeface.createFromAsset(ProfileFragment.this.getActivity().getAssets(), "font.ttf");
            // The asset font applies across the whole message.
            spannableStringBuilder.setSpan(new CustomTypefaceSpan("", font), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ProfileFragment.this.activeProgressDialog.setCancelable(false);
            ProfileFragment.this.activeProgressDialog.setMessage(spannableStringBuilder);
            ProfileFragment.this.activeProgressDialog.show();
        }
    }
}
