/*
 * Runs a one-to-one chat screen whose partner data comes from the shared AppHelper.cachedJson and
 * whose incoming messages are scripted entries read from AppHelper.remoteConfig. onCreate wires
 * the views, loads the profile picture, builds the MessageAdapter over the messages list and
 * starts scheduleAutoReply. That method chains itself: a random delay, a timed typing status, then
 * one appended reply and a refresh through refreshMessages. Typing in the input sends throttled
 * events over the shared AppHelper.socketManager, paced by the inputTimer flags. Menu actions
 * open confirmation dialogs handled by separate listener classes, the report flow runs
 * ReportSubmitTask off the UI thread, and back, home and end-chat all leave through endChat.
 */
package com.telnemex.mychat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import model.ChatMessage;
import socket.ServerConnection;
import socket.ServerResponseListener;
import typeface.CustomTypefaceSpan;
import app.chat.ui.AppHelper;
import app.chat.ui.BaseActivity;
import app.chat.ui.Chat2UnblockListener;
import app.chat.ui.ChatActivity2DismissListener;
import app.chat.ui.ChatActivity2ImageFallbackListener;
import app.chat.ui.ChatActivity2ImageLoadListener;
import app.chat.ui.ChatActivity2OpenListener;
import app.chat.ui.ChatActivity2ProfileListener;
import app.chat.ui.ChatActivity2ShowProfileListener;
import app.chat.ui.ChatAdapterRefreshTask;
import app.chat.ui.ChatAlertDismissListener;
import app.chat.ui.ChatBlockUserListener;
import app.chat.ui.ChatConfirmDismissListener;
import app.chat.ui.ChatDialogDismissListener;
import app.chat.ui.ChatInputTouchListener;
import app.chat.ui.ChatRemoveFriendListener;
import app.chat.ui.ClearChatClickListener;
import app.chat.ui.NoOpChatActivity2Listener;
import app.chat.ui.KeyboardShowRunnable;
import app.chat.ui.SendMessageClickListener;
import strings.StringDecoder;
import toast.CustomToast;
import app.social.MessageAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity2 extends BaseActivity {
    public TextView profileName, typingStatus;
    public CircleImageView profileImage;
    /**
     * Static, so it outlives this instance; it is replaced on every onCreate with an adapter over
     * the freshly created messages list.
     */
    public static MessageAdapter messageAdapter;
    public EditText messageInput;
    public ImageView sendButton, mediaButton, vipMarker;
    public String partnerId;
    public boolean isTyping;
    /**
     * Decoded once per instance and sent as one field of the report payload.
     */
    public String clientId = StringDecoder.decode(-60169777657832L);
    /**
     * Position of the next scripted reply; it starts at 0, indexes the reply array, and each
     * appended ChatMessage gets messageIndex + 1 as its first argument.
     */
    public int messageIndex = 0;
    /**
     * Changes the stop test in scheduleAutoReply: when true, replies continue while messageIndex
     * is below the full array length; when false, they stop one entry earlier.
     */
    public boolean autoReplyPaused = false;
    public Dialog reportDialog;
    public ProgressDialog progressDialog;
    public ListView messageList;
    /**
     * onCreate replaces this with a new list before building the adapter, and scheduleAutoReply
     * appends to whatever list this field holds, so reassigning the field after onCreate would
     * leave the adapter showing the old list.
     */
    public List<ChatMessage> messages = new ArrayList<>();
    /**
     * Chooses the status text shown when the typing indicator ends; starting true means the online
     * string appears first.
     */
    public boolean isOnline = true;
    public CountDownTimer onlineStatusTimer;
    /**
     * inputActivity and inputWatchActive drive the two-tick throttle inside inputWatcher.
     */
    public boolean inputActivity, inputWatchActive;
    public CountDownTimer inputTimer;
    /**
     * Same two-flag pattern as the input flags, used by the typing-status timer in
     * scheduleAutoReply.
     */
    public boolean typingStatusActive, typingStatusCancelled;
    public CountDownTimer typingStatusTimer;
    public View rootView;
    /**
     * Static so it can be read without an instance; onCreate applies it to the content root.
     */
    public static String transitionName = StringDecoder.decode(-58125373224936L);
    public TextWatcher inputWatcher;


    /**
     * Builds inputWatcher here so it already exists when onCreate registers it on messageInput.
     */
    public ChatActivity2() {
        StringDecoder.decode(-60174072625128L);
        // Sends one event to the server when input starts, then waits for the countdown to run out before sending again.
        inputWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only when no throttle timer exists does a text change send the event and start a
                // new timer; changes while the timer lives skip this block but still update the
                // buttons below.
                if (inputTimer == null) {
                    // The payload holds one value from AppHelper.cachedJson, one from
                    // AppHelper.remoteConfig and one constant; a JSONException is only logged, so
                    // a partly filled object can still be sent.
                    JSONObject object = new JSONObject();
                    try {
                        object.put(StringDecoder.decode(-46812429367272L), AppHelper.cachedJson.getString(StringDecoder.decode(-46765184727016L)));
                        object.put(StringDecoder.decode(-46717940086760L), AppHelper.remoteConfig.getString(StringDecoder.decode(-46683580348392L)));
                        object.put(StringDecoder.decode(-46649220610024L), StringDecoder.decode(-46614860871656L));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ServerConnection connection = AppHelper.socketManager;
                    // Sends only when a connection exists and reports connected; otherwise the
                    // event is dropped but the timer still starts, so nothing is retried until the
                    // throttle clears. The response listener ignores any reply.
                    if (connection != null && connection.isConnected()) {
                        AppHelper.socketManager.send(StringDecoder.decode(-46571911198696L), object, new ServerResponseListener() {
                            @Override
                            public void onResponse(String name, Object first, Object second) {
                            }
                        });
                    }
                    if (inputTimer != null) {
                        inputTimer.cancel();
                    }
                    // Both flags start true so the first tick below only clears inputActivity.
                    inputActivity = true;
                    inputWatchActive = true;
                    inputTimer = new CountDownTimer(3000L, 1000L) {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Nothing sets inputActivity again while the timer runs, so the first
                            // tick clears it and the second cancels the timer and nulls
                            // inputTimer, which reopens the null check at the top of
                            // afterTextChanged for the next change.
                            if (inputWatchActive) {
                                if (inputActivity) {
                                    inputActivity = false;
                                } else {
                                    if (inputTimer != null) {
                                        inputTimer.cancel();
                                        inputTimer = null;
                                    }
                                    inputWatchActive = false;
                                }
                            }
                        }
                    };
                    inputTimer.start();
                }
                // Trimmed length, so whitespace-only text hides the send button; the media button
                // is hidden on every change regardless.
                if (editable.toString().trim().length() == 0) {
                    sendButton.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                }
                mediaButton.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };
    }

    public static void openProfile(ChatActivity2 activity) {
        activity.startActivity(new Intent(activity, ProfileActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so whatever it prepares is in place before the base
        // activity runs its own creation.
        AppHelper.applyLocaleToActivity(this, 3);
        super.onCreate(savedInstanceState);
        // Static reference to the live instance, overwritten by each new ChatActivity2.
        AppHelper.chatActivity2 = this;
        // Increments a stored counter, reading 0 when it does not exist yet, so the first open
        // stores 1.
        AppHelper.saveEncodedInt(StringDecoder.decode(-60165482690536L), AppHelper.getEncodedInt(StringDecoder.decode(-60113943082984L), 0) + 1);
        // May be null when the intent lacks the extra; the null check below then skips the equals
        // test and the else branch runs.
        this.partnerId = getIntent().getStringExtra(StringDecoder.decode(-60062403475432L));
        setContentView(R.layout.activity_chat);
        rootView = findViewById(android.R.id.content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ViewCompat.setTransitionName(rootView, transitionName);
        messageList = findViewById(R.id.rvMessages);
        sendButton = findViewById(R.id.btn_send);
        mediaButton = findViewById(R.id.btn_media);
        messageInput = findViewById(R.id.text_content);
        profileImage = findViewById(R.id.profile);
        profileName = findViewById(R.id.profile_name);
        vipMarker = findViewById(R.id.imgVipMarker);
        typingStatus = findViewById(R.id.typing_status);
        try {
            // For one specific partner id, cachedJson is replaced by a new object holding a
            // remoteConfig object, a nested field is set to a fixed prefix plus randomInRange(1,
            // 999999999), and the picture key comes from makeSessionKey with
            // ChatActivity2ImageLoadListener; every other id keeps the existing cachedJson and
            // uses makeSecureKey with ChatActivity2ImageFallbackListener.
            if (this.partnerId != null && this.partnerId.equals(StringDecoder.decode(-59916374587368L))) {
                AppHelper.cachedJson = new JSONObject();
                AppHelper.cachedJson.put(StringDecoder.decode(-59873424914408L), AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-59826180274152L)));
                AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-59796115503080L)).put(StringDecoder.decode(-59748870862824L), StringDecoder.decode(-59662971516904L) + AppHelper.randomInRange(1, 999999999));
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                        .load(AppHelper.makeSessionKey(AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-59645791647720L)).getInt(StringDecoder.decode(-59598547007464L)), AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-59585662105576L)).getString(StringDecoder.decode(-59538417465320L)))).centerCrop())
                        .timeout(3000)).placeholder(R.drawable.default_profile)).listener(new ChatActivity2ImageLoadListener(this)).dontAnimate()).into(this.profileImage);
            } else {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                        .load(AppHelper.makeSecureKey(AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-59452518119400L)).getInt(StringDecoder.decode(-59405273479144L)), AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-59392388577256L)).getString(StringDecoder.decode(-61544167192552L)))).centerCrop())
                        .timeout(3000)).placeholder(R.drawable.default_profile)).listener(new ChatActivity2ImageFallbackListener(this)).dontAnimate()).into(this.profileImage);
            }
        } catch (JSONException nameEx) {
            // A missing key ends this block early and no picture load is requested; the rest of
            // onCreate still runs.
            nameEx.printStackTrace();
        }
        this.profileImage.setOnClickListener(new ChatActivity2ShowProfileListener(this));
        this.profileName.setOnClickListener(new ChatActivity2OpenListener(this));
        this.typingStatus.setOnClickListener(new ChatActivity2ProfileListener(this));
        // isOnline is still true at this point, so the online string is shown.
        this.typingStatus.setText(this.isOnline ? AppHelper.getLocalizedString(R.string.online) : StringDecoder.decode(-61458267846632L));
        this.isTyping = false;
        try {
            // If this lookup fails, profileName keeps its layout text and vipMarker stays as laid
            // out, because the exception skips the next line.
            this.profileName.setText(AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-61453972879336L)).getString(StringDecoder.decode(-61406728239080L)));
            vipMarker.setVisibility(View.INVISIBLE);
        } catch (JSONException nameSetter) {
            nameSetter.printStackTrace();
        }
        this.sendButton.setOnClickListener(new SendMessageClickListener(this));
        this.mediaButton.setOnClickListener(new NoOpChatActivity2Listener(this));
        // Registered before the initial check below, which mirrors the watcher's visibility rule
        // but tests untrimmed length.
        this.messageInput.addTextChangedListener(this.inputWatcher);
        if (messageInput.length() == 0) {
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }
        mediaButton.setVisibility(View.GONE);
        // Hides the soft keyboard only if some view already has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(StringDecoder.decode(-60556324714472L))).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // runOnUiThread runs the task immediately when already on the main thread, so it executes
        // before the list and adapter below exist.
        runOnUiThread(new ChatActivity2OnlineStatusPoller(this));
        messages = new ArrayList<>();
        messageAdapter = new MessageAdapter(this, messages);
        messageList.setAdapter(messageAdapter);
        // Scrolls to the end of the list; with the new empty list the count is 0.
        messageList.setSelectionFromTop(messageAdapter.getCount(), 0);
        messageList.requestFocus();
        // Same refresh task that refreshMessages posts.
        runOnUiThread(new ChatAdapterRefreshTask(this));
        // Posted rather than run, so it executes after the current main-thread work, including the
        // rest of onCreate.
        new Handler().post(new KeyboardShowRunnable(this));
        try {
            // Starts the reply chain only if the configured array has an entry at index 0; an
            // empty array or a missing key means no scripted replies.
            if (messageIndex < AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-59985094064104L)).getJSONArray(StringDecoder.decode(-59955029293032L)).length()) {
                this.scheduleAutoReply();
            }
        } catch (JSONException initialRecsEx) {
            initialRecsEx.printStackTrace();
        }
    }

    /**
     * Reached from back, the toolbar home button and the end-chat menu item.
     */
    public void endChat() {
        try {
            // The catch also absorbs a null onlineStatusTimer, so navigation below still happens.
            this.onlineStatusTimer.cancel();
        } catch (Exception timerException) {
            timerException.printStackTrace();
        }
        // A pending scripted reply is dropped with the screen.
        if (typingStatusTimer != null) {
            typingStatusTimer.cancel();
        }
        // Opens MainActivity explicitly and then finishes this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    // After a random delay shows a status text, then appends the next scripted reply from the remote config.
    public final void scheduleAutoReply() {
        // The Handler is bound to the calling thread's looper; the delay is randomInRange(500,
        // 3000) milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        // Shows a status text while the reply is pending and marks isTyping.
                        typingStatus.setText(StringDecoder.decode(-49561208436712L));
                        isTyping = true;
                        // Cancelling a still-running timer drops the reply it had not yet posted;
                        // messageIndex has not advanced, so the new timer posts that same entry.
                        if (typingStatusTimer != null) {
                            typingStatusTimer.cancel();
                        }
                        typingStatusCancelled = true;
                        typingStatusActive = true;
                        // 4500 ms with 1500 ms ticks: the first tick only clears
                        // typingStatusCancelled, the second posts the reply and clears
                        // typingStatusActive so any later tick does nothing.
                        typingStatusTimer = new CountDownTimer(4500L, 1500L) {
                            public void onTick(long millisUntilFinished) {
                                if (typingStatusActive) {
                                    if (typingStatusCancelled) {
                                        typingStatusCancelled = false;
                                    } else {
                                        isTyping = false;
                                        typingStatusActive = false;
                                        // Restores the online string, or a decoded text when
                                        // isOnline is false.
                                        typingStatus.setText(isOnline ? AppHelper.getLocalizedString(R.string.online) : StringDecoder.decode(-49814611507176L));
                                        try {
                                            Calendar cal = Calendar.getInstance();
                                            int hour = cal.get(Calendar.HOUR_OF_DAY);
                                            int min = cal.get(Calendar.MINUTE);
                                            StringDecoder.decode(-49810316539880L);
                                            StringDecoder.decode(-49806021572584L);
                                            // Values up to 9 get a decoded string in front, larger
                                            // ones get one after; at 7:05 both hour and minute
                                            // take the first branch, at 14:30 both take the
                                            // second.
                                            String hr = (hour <= 9) ? (StringDecoder.decode(-49801726605288L) + hour) : (hour + StringDecoder.decode(-49793136670696L));
                                            String mn = (min <= 9) ? (StringDecoder.decode(-49788841703400L) + min) : (min + StringDecoder.decode(-49780251768808L));
                                            // Appends at the end with id messageIndex + 1, the
                                            // formatted time and the configured entry at
                                            // messageIndex; the remaining literal arguments are
                                            // the same for every scripted reply.
                                            messages.add(messages.size(), new ChatMessage(messageIndex + 1, hr + StringDecoder.decode(-49775956801512L) + mn, 1, AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-49767366866920L)).getJSONArray(StringDecoder.decode(-49737302095848L)).getString(messageIndex), false, 1));
                                            // This tick already runs on the main thread, so the
                                            // refresh happens before messageIndex advances.
                                            ChatActivity2.refreshMessages(ChatActivity2.this);
                                            ++messageIndex;
                                            // Chains the next reply. With 3-entry arrays and
                                            // autoReplyPaused false: after the first reply
                                            // messageIndex is 1 and 1 < 2 continues; after the
                                            // second it is 2 and 2 < 2 stops, so the last entry is
                                            // not shown; with autoReplyPaused true a third reply
                                            // would follow.
                                            if (autoReplyPaused && messageIndex < AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-49698647390184L)).getJSONArray(StringDecoder.decode(-49668582619112L)).length() || (!autoReplyPaused && messageIndex < AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-49629927913448L)).getJSONArray(StringDecoder.decode(-49599863142376L)).length() - 1)) {
                                                scheduleAutoReply();
                                            }
                                        } catch (JSONException txtReplEx) {
                                            // A missing key or an out-of-range index is only
                                            // logged and ends the chain, since scheduleAutoReply
                                            // is not called again.
                                            txtReplEx.printStackTrace();
                                        }
                                    }
                                }
                            }

                            public void onFinish() {
                            }
                        };
                        typingStatusTimer.start();
                    }
                });
            }
        }, AppHelper.randomInRange(500, 3000));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inner class, so it needs a live ChatActivity2 and reads its fields: a blocking progress
     * dialog on the UI thread, the network call in doInBackground, then a toast from the result.
     */
    public class ReportSubmitTask extends AsyncTask<Void, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field so onPostExecute can dismiss it; setCancelable(false)
            // keeps the user from closing it before then.
            progressDialog = new ProgressDialog(ChatActivity2.this);
            SpannableStringBuilder progSsb = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.report_sending));
            // The typeface span covers the whole message text.
            progSsb.setSpan(new CustomTypefaceSpan(StringDecoder.decode(-47783091976168L), Typeface.createFromAsset(getAssets(), StringDecoder.decode(-47778797008872L))), 0, progSsb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(progSsb);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void[] voidArray) {
            String response;
            try {
                // Device identifiers and build data read here go into the payload alongside values
                // from AppHelper and the stored encoded strings.
                String androidId = Settings.Secure.getString(getContentResolver(), StringDecoder.decode(-47740142303208L));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(-47692897662952L), StringDecoder.decode(-47662832891880L));
                jsonObject.put(StringDecoder.decode(-47611293284328L), getPackageName());
                jsonObject.put(StringDecoder.decode(-47555458709480L), AppHelper.versionCode);
                jsonObject.put(StringDecoder.decode(-47499624134632L), AppHelper.versionName);
                jsonObject.put(StringDecoder.decode(-47443789559784L), androidId);
                jsonObject.put(StringDecoder.decode(-47396544919528L), AppHelper.getAppSignature());
                jsonObject.put(StringDecoder.decode(-47375070083048L), Build.VERSION.SDK_INT);
                jsonObject.put(StringDecoder.decode(-47357890213864L), Build.MANUFACTURER);
                jsonObject.put(StringDecoder.decode(-47302055639016L), Build.MODEL);
                jsonObject.put(StringDecoder.decode(-45077262579688L), AppHelper.getEncodedString(StringDecoder.decode(-45047197808616L), StringDecoder.decode(-45017133037544L)));
                jsonObject.put(StringDecoder.decode(-45012838070248L), AppHelper.getEncodedString(StringDecoder.decode(-44978478331880L), StringDecoder.decode(-44944118593512L)));
                jsonObject.put(StringDecoder.decode(-44939823626216L), clientId);
                jsonObject.put(StringDecoder.decode(-44875399116776L), AppHelper.cachedJson.getString(StringDecoder.decode(-44828154476520L)));
                jsonObject.put(StringDecoder.decode(-44780909836264L), AppHelper.remoteConfig.getInt(StringDecoder.decode(-44729370228712L)));
                jsonObject.put(StringDecoder.decode(-44695010490344L), AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-44643470882792L)).getInt(StringDecoder.decode(-44596226242536L)));
                jsonObject.put(StringDecoder.decode(-44583341340648L), AppHelper.getEncodedString(StringDecoder.decode(-44518916831208L), StringDecoder.decode(-44454492321768L)));
                jsonObject.put(StringDecoder.decode(-44450197354472L), AppHelper.getEncodedString(StringDecoder.decode(-44411542648808L), StringDecoder.decode(-44372887943144L)));
                // A missing package name is only logged and the field is left out; a null metaData
                // bundle throws outside this catch and fails the whole report through the outer
                // handler.
                try {
                    ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = info.metaData;
                    jsonObject.put(StringDecoder.decode(-44368592975848L), bundle.getString(StringDecoder.decode(-44334233237480L)));
                } catch (PackageManager.NameNotFoundException nameEx) {
                    nameEx.printStackTrace();
                }
                // The endpoint string is built by createUniqueId from a stored encoded value and
                // AppHelper.sessionKey.
                URL url = new URL(AppHelper.createUniqueId(AppHelper.getEncodedString(StringDecoder.decode(-44299873499112L), AppHelper.sessionKey)));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                String requestMethod = StringDecoder.decode(-44278398662632L);
                connection.setRequestMethod(requestMethod);
                String uuid = UUID.randomUUID().toString();
                // The uuid and timestamp are added after the connection opens but before encoding,
                // so both are inside the encoded body and the uuid also feeds the signature.
                jsonObject.put(StringDecoder.decode(-44256923826152L), uuid);
                jsonObject.put(StringDecoder.decode(-44239743956968L), System.currentTimeMillis());
                String encryptedString = AppHelper.encode(jsonObject.toString());
                String signature = AppHelper.computeSignature(encryptedString, uuid);
                // The signature over the encoded body plus uuid travels in a request header, not
                // in the body.
                connection.setRequestProperty(StringDecoder.decode(-44196794284008L), signature);
                connection.setDefaultUseCaches(false);
                connection.setUseCaches(false);
                // Five seconds each for connect and read; a timeout throws and ends in the outer
                // catch.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                OutputStream outputStream = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StringDecoder.decode(-44179614414824L)));
                // Sends the encoded string as the body in the decoded charset; closing the writer
                // ends the upload before the response code is read.
                writer.write(encryptedString);
                writer.flush();
                writer.close();
                outputStream.close();
                int responseCode = connection.getResponseCode();
                // The response starts from a decoded prefix and lines are appended without
                // separators, only for HTTP 200; any other code leaves just the prefix.
                response = StringDecoder.decode(-44153844611048L);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        response += line;
                    }
                    bufferedReader.close();
                }
                connection.disconnect();
                // The result becomes a fixed value when its trimmed form matches one value or it
                // lacks the expected start or end; otherwise two replacements rewrite parts of it.
                if (response.trim().equals(StringDecoder.decode(-44149549643752L)) || !response.startsWith(StringDecoder.decode(-44145254676456L)) || !response.endsWith(StringDecoder.decode(-44115189905384L))) {
                    response = StringDecoder.decode(-44007815722984L);
                } else {
                    response = response.replace(StringDecoder.decode(-44080830167016L), StringDecoder.decode(-44050765395944L));
                    response = response.replace(StringDecoder.decode(-44046470428648L), StringDecoder.decode(-44012110690280L));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // Any exception, including IO and JSON errors, yields another fixed value instead
                // of propagating.
                response = StringDecoder.decode(-44003520755688L);
            }
            return response;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // The dialog is dismissed before the result is examined, on success and failure alike.
            progressDialog.dismiss();
            // A response equal to the compared value skips parsing and falls through to the error
            // toast.
            if (!response.trim().equals(StringDecoder.decode(-43999225788392L))) {
                try {
                    // Success means only that the AppHelper.decodeString output parses as a JSON
                    // object; its content is not read.
                    JSONObject jsonResp = new JSONObject(AppHelper.decodeString(response.trim()));
                    CustomToast.makeText(ChatActivity2.this, AppHelper.getLocalizedString(R.string.toast_report_sent), Toast.LENGTH_LONG, 1).show();
                    return;
                } catch (JSONException jsonParseEx) {
                    jsonParseEx.printStackTrace();
                }
            }
            // Reached for the compared value and for any parse failure.
            CustomToast.makeText(ChatActivity2.this, AppHelper.getLocalizedString(R.string.toast_error_send_report), Toast.LENGTH_LONG, 3).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never just pops this screen; it always goes through endChat.
        this.endChat();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button takes the same path as back.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_add_friend: {
                JSONArray array = null;
                try {
                    // The friend list is stored as an encoded JSON array string; a cachedJson
                    // value is appended and saved only when no entry equals the compared
                    // cachedJson value.
                    array = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-60500490139624L), StringDecoder.decode(-58267107145704L)));
                    boolean exists = false;
                    for (int i = 0; i < array.length(); i++) {
                        if (array.getString(i).equals(AppHelper.cachedJson.getString(StringDecoder.decode(-58254222243816L)))) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        array.put(AppHelper.cachedJson.getString(StringDecoder.decode(-58206977603560L)));
                        AppHelper.saveEncodedString(StringDecoder.decode(-58159732963304L), array.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Nothing was saved, so no success toast.
                    return true;
                }
                CustomToast.makeText(this, AppHelper.getLocalizedString(R.string.toast_added_to_friends), Toast.LENGTH_LONG, 1).show();
                // Rebuilds the options menu after the change.
                invalidateOptionsMenu();
            }
            return true;
            case R.id.action_remove_friend: {
                // Remove, block, clear and unblock share the dialog_popular layout, reuse its
                // btnLogout button as the confirm action and set the message text only after show.
                Dialog dialog = new Dialog(ChatActivity2.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_popular);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(true);
                Button btnConfirm = dialog.findViewById(R.id.btnLogout);
                Button btnCancel = dialog.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new ChatAlertDismissListener(this, dialog));
                // The confirm listener gets only the activity, not the dialog.
                btnConfirm.setOnClickListener(new ChatRemoveFriendListener(this));
                dialog.show();
                TextView dlgMessageTxt = dialog.findViewById(R.id.dialog_message);
                dlgMessageTxt.setText(AppHelper.getLocalizedString(R.string.remove_friend_message));
            }
            return true;
            case R.id.action_view_profile: {
                startActivity(new Intent(this, ProfileActivity.class));
            }
            return true;
            case R.id.action_block_user: {
                Dialog dialog = new Dialog(ChatActivity2.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_popular);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(true);
                Button btnConfirm = dialog.findViewById(R.id.btnLogout);
                Button btnCancel = dialog.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new ChatConfirmDismissListener(this, dialog));
                btnConfirm.setOnClickListener(new ChatBlockUserListener(this));
                dialog.show();
                TextView dlgMessageTxt = dialog.findViewById(R.id.dialog_message);
                dlgMessageTxt.setText(AppHelper.getLocalizedString(R.string.block_user_message));
            }
            return true;
            case R.id.action_clear_chat: {
                Dialog dialog = new Dialog(ChatActivity2.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_popular);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(true);
                Button btnConfirm = dialog.findViewById(R.id.btnLogout);
                Button btnCancel = dialog.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new ChatDialogDismissListener(this, dialog));
                // Here the confirm listener also receives the dialog.
                btnConfirm.setOnClickListener(new ClearChatClickListener(this, dialog));
                dialog.show();
                TextView dlgMessageTxt = dialog.findViewById(R.id.dialog_message);
                dlgMessageTxt.setText(AppHelper.getLocalizedString(R.string.clear_chat_message));
            }
            return true;
            case R.id.action_unblock_user: {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_popular);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(true);
                Button btnConfirm = dialog.findViewById(R.id.btnLogout);
                Button btnCancel = dialog.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new ChatDialogDismissListener(this, dialog));
                btnConfirm.setOnClickListener(new Chat2UnblockListener(this));
                dialog.show();
                TextView dlgMessageTxt = dialog.findViewById(R.id.dialog_message);
                dlgMessageTxt.setText(AppHelper.getLocalizedString(R.string.unblock_user_message));
            }
            return true;
            case R.id.action_report_user: {
                // Kept in the reportDialog field rather than a local; the cancel listener receives
                // only the activity, and the submit listener the activity plus the text field.
                reportDialog = new Dialog(ChatActivity2.this);
                reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                reportDialog.setContentView(R.layout.dialog_report);
                reportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                reportDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                reportDialog.setCancelable(true);
                final EditText editText = reportDialog.findViewById(R.id.edittext_report);
                Button submitButton = reportDialog.findViewById(R.id.btnReport);
                Button cancelButton = reportDialog.findViewById(R.id.btnCancel);
                // Touches on the report text field go to ChatInputTouchListener.
                editText.setOnTouchListener(new ChatInputTouchListener(this, editText));
                cancelButton.setOnClickListener(new ChatActivity2DismissListener(this));
                submitButton.setOnClickListener(new ChatActivity2ReportSubmitListener(this, editText));
                reportDialog.show();
            }
            return true;
            case R.id.action_end_chat: {
                endChat();
            }
            return true;
        }
        // Unhandled ids fall back to the framework.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu_chat2 items.
        getMenuInflater().inflate(R.menu.menu_chat2, menu);
        return true;
    }

    /**
     * Static helper that posts the same refresh task used in onCreate; scheduleAutoReply calls it
     * after appending each reply.
     */
    public static void refreshMessages(ChatActivity2 myActivity) {
        myActivity.runOnUiThread(new ChatAdapterRefreshTask(myActivity));
    }

    @Override
    public void onPause() {
        // Only delegates; nothing here stops the typing timer or pending auto-reply posts while
        // the screen is paused.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
