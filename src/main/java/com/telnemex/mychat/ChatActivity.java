/*
 * Runs a one-to-one chat screen. onCreate reloads the shared session JSON in AppHelper.cachedJson,
 * sets isFriend and isBlocked from stored lists, fills the header, and builds the message list
 * from the stored message array. It then subscribes to a socket channel whose callback handles
 * typing notices, new messages and partner departure. Outgoing events go through
 * AppHelper.socketManager in sendMessageEvent, sendMessage and the text watcher, which
 * throttles typing notices with inputTimer. isFriend and isBlocked choose the menu and whether
 * leaving asks first; isPaused with pendingDialogFlag holds back the finished-chat dialog until
 * onResume, and ReportTask posts a signed report over HTTP.
 */
package com.telnemex.mychat;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import app.chat.ui.AppHelper;
import app.chat.ui.AvatarLoadCallback;
import app.chat.ui.BaseActivity;
import app.chat.ui.BlockUserListener;
import app.chat.ui.ChatActivityRefreshListener;
import app.chat.ui.ChatCloseDialogListener;
import app.chat.ui.ChatDialogCancelListener;
import app.chat.ui.ChatDialogDismissListener2;
import app.chat.ui.ChatDialogHideListener;
import app.chat.ui.ChatDismissListener;
import app.chat.ui.ChatDismissListener2;
import app.chat.ui.ChatFooterClickListener;
import app.chat.ui.ChatHeaderClickListener;
import app.chat.ui.ChatInputTouchListener2;
import app.chat.ui.ChatMenuClickListener;
import app.chat.ui.ChatSendClickListener;
import app.chat.ui.ChatInputFocusRunnable;
import app.chat.ui.ChatUnblockListener;
import app.chat.ui.ClearChatListener;
import app.chat.ui.NoOpChatActivityListener;
import app.chat.ui.RemoveFriendListener;
import app.chat.ui.ViewVisibilityUpdater;

import app.social.MessageAdapter;

import toast.CustomToast;

import model.ChatMessage;

import typeface.CustomTypefaceSpan;

import socket.EventEmitter;
import socket.EventSenderTask;
import socket.ServerConnection;
import socket.ServerResponseListener;
import socket.TaskExecutor;

import strings.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity {
	/**
	 * Sent as one field of the report payload built in ReportTask.doInBackground.
	 */
	public String clientTag = StringDecoder.decode(-50755209345000L);
	public CircleImageView profileImage;
	public TextView profileName;
	public TextView typingStatus;
	public ProgressDialog progressDialog;
	/**
	 * Set in onCreate by list membership and by addToFriends; together with isBlocked it picks the
	 * menu and decides whether back and end-chat exit at once or show showExitDialog.
	 */
	public boolean isFriend;
	public boolean isBlocked;
	/**
	 * Set by onPause and cleared by onResume; showFinishedDialog reads it to decide between
	 * showing now and deferring.
	 */
	public boolean isPaused = false;
	/**
	 * Shared by the report dialog and the exit dialog, so opening one replaces the reference to
	 * the other; showFinishedDialog dismisses whatever it holds.
	 */
	public Dialog dialog;
	/**
	 * 1 means showFinishedDialog was called while paused; onResume shows the dialog then, and
	 * showing it resets the flag to 0.
	 */
	public int pendingDialogFlag = 0;
	public String partnerId;
	public boolean isPartnerOnline = false;
	public static String transitionName = StringDecoder.decode(-49947755493352L);
	public View rootView;
	/**
	 * Static, so refreshAdapter reaches the adapter of the most recently created chat screen;
	 * onCreate replaces it every time.
	 */
	public static MessageAdapter chatAdapter;
	public ListView messageList;
	/**
	 * Backs the adapter; the socket callback appends to it and refreshMessageStates edits the
	 * status of its entries in place.
	 */
	public List<ChatMessage> messages = new ArrayList<>();
	public ImageView sendButton;
	public ImageView mediaButton;
	public EditText messageInput;
	/**
	 * Only ever cancelled, in exitChat, inside a try, so a timer that was never set does not stop
	 * the exit.
	 */
	public CountDownTimer onlineStatusTimer;
	/**
	 * Drives the partner typing label with typingPending and typingActive; each new typing event
	 * cancels it and starts a fresh one.
	 */
	public CountDownTimer typingTimer;
	public boolean typingPending;
	public boolean typingActive;
	/**
	 * Channel subscription made in onCreate; exitChat leaves it and removes it from its
	 * connection's pending requests.
	 */
	public ServerConnection.PendingRequest chatChannel;
	public boolean partnerTyping = false;
	public ImageView vipMarker;
	/**
	 * A non-null inputTimer means a typing notice was sent recently, so the text watcher sends no
	 * other until the timer clears itself.
	 */
	public CountDownTimer inputTimer;
	public boolean inputPending;
	public boolean inputActive;

	public ChatActivity() {
		StringDecoder.decode(-50759504312296L);
	}

	/**
	 * When paused, only sets pendingDialogFlag so onResume calls back in; otherwise it dismisses
	 * act.dialog and shows a full-screen dialog. The new dialog stays local and is never stored in
	 * act.dialog, so only its own buttons can close it.
	 */
	public static void showFinishedDialog(final ChatActivity act) {
		if (!act.isPaused) {
			try {
				// The old dialog may already be gone; any failure while dismissing it is logged
				// and the new dialog is still shown.
				if (act.dialog != null) {
					act.dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Dialog dialog = new Dialog(act);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_popular);
			// MATCH_PARENT in both dimensions makes the transparent-backed dialog fill the window.
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			// Not cancelable, so back and outside taps do nothing; only the cancel and refresh
			// buttons act.
			dialog.setCancelable(false);
			Button btnExit = (Button) dialog.findViewById(R.id.btnLogout);
			((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new ChatCloseDialogListener(act, dialog));
			btnExit.setOnClickListener(new ChatActivityRefreshListener(act));
			dialog.show();
			((TextView) dialog.findViewById(R.id.dialog_message))
					.setText(AppHelper.getLocalizedString(R.string.finished_chat_text));
			// Cleared so a later onResume does not show the dialog a second time.
			act.pendingDialogFlag = 0;
			return;
		}
		// Shown later from onResume
		act.pendingDialogFlag = 1;
	}

	/**
	 * Opens ProfileActivity with no extras, the same thing the view-profile menu item does.
	 */
	public static void openProfile(ChatActivity activity) {
		activity.startActivity(new Intent(activity, ProfileActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView, so whatever it sets on this activity is
		// in place before the layout inflates.
		AppHelper.applyLocaleToActivity(this, 3);
		super.onCreate(savedInstanceState);
		// Static reference to the open chat screen, replaced by each new instance.
		AppHelper.chatActivity = this;
		// Must come first: the reads below take their keys and values from cachedJson, so they
		// need the stored copy loaded.
		reloadSessionData();
		try {
			// Writes 0 into one field and saves the whole object under a key built from a prefix
			// plus a string from cachedJson; if put throws, nothing is saved.
			AppHelper.cachedJson.put(StringDecoder.decode(-50750914377704L), 0);
			AppHelper.saveEncodedString(
					StringDecoder.decode(-50695079802856L)
							+ AppHelper.cachedJson.getString(StringDecoder.decode(-50669309999080L)),
					AppHelper.cachedJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e(StringDecoder.decode(-50622065358824L), AppHelper.cachedJson.toString());
		// The notification id is the hashCode of a string from cachedJson, so it only clears a
		// notification posted with the same id; failures such as a missing key are logged.
		try {
			((NotificationManager) getSystemService(StringDecoder.decode(-50600590522344L)))
					.cancel(AppHelper.cachedJson.getString(StringDecoder.decode(-52743779203048L)).hashCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Linear scan of a stored JSON array of strings for one value from cachedJson; if the
			// stored text does not parse, isFriend keeps its false default.
			JSONArray followed = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-52696534562792L),
					StringDecoder.decode(-52662174824424L)));
			boolean exists = false;
			for (int i = 0; i < followed.length(); i++) {
				if (followed.getString(i).equals(
						AppHelper.cachedJson.getString(StringDecoder.decode(-52649289922536L)))) {
					exists = true;
					break;
				}
			}
			this.isFriend = exists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Same membership scan against a second stored list, for isBlocked; if both flags end
			// up true, the menu and exit logic act on isFriend first.
			JSONArray followed = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-52602045282280L),
					StringDecoder.decode(-52571980511208L)));
			boolean exists = false;
			for (int i = 0; i < followed.length(); i++) {
				if (followed.getString(i).equals(
						AppHelper.cachedJson.getString(StringDecoder.decode(-52559095609320L)))) {
					exists = true;
					break;
				}
			}
			this.isBlocked = exists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// May be null when the intent has no such extra; exitChat checks for null before comparing
		// it.
		this.partnerId = getIntent().getStringExtra(StringDecoder.decode(-52511850969064L));
		setContentView(R.layout.activity_chat);
		this.rootView = findViewById(android.R.id.content);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// The static transitionName is put on the root content view, so a shared-element
		// transition started elsewhere with the same name can target this screen.
		ViewCompat.setTransitionName(this.rootView, transitionName);
		this.messageList = (ListView) findViewById(R.id.rvMessages);
		this.sendButton = (ImageView) findViewById(R.id.btn_send);
		this.mediaButton = (ImageView) findViewById(R.id.btn_media);
		this.messageInput = (EditText) findViewById(R.id.text_content);
		this.profileImage = (CircleImageView) findViewById(R.id.profile);
		this.profileName = (TextView) findViewById(R.id.profile_name);
		this.vipMarker = (ImageView) findViewById(R.id.imgVipMarker);
		this.typingStatus = (TextView) findViewById(R.id.typing_status);
		this.profileImage.setOnClickListener(new ChatHeaderClickListener(this));
		this.profileName.setOnClickListener(new ChatFooterClickListener(this));
		this.typingStatus.setOnClickListener(new ChatMenuClickListener(this));
		// Shows the online label only if isPartnerOnline is already true; every place that clears
		// the typing indicator repeats this same choice.
		this.typingStatus.setText(this.isPartnerOnline ? AppHelper.getLocalizedString(R.string.online) : StringDecoder.decode(-51721576986600L));
		this.partnerTyping = false;
		try {
			this.profileName.setText(AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-51717282019304L))
					.getString(StringDecoder.decode(-49471014123496L)));
			// Runs only if the name lookup succeeded; when it throws, vipMarker keeps its
			// visibility from the layout.
			this.vipMarker.setVisibility(View.INVISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			((RequestBuilder) (AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-49449539287016L))
					.getString(StringDecoder.decode(-49402294646760L))
					.equals(StringDecoder.decode(-49316395300840L))
					? ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
							.load(Integer.valueOf(R.drawable.default_profile)).centerCrop())
							.timeout(3000)).placeholder(R.drawable.default_profile))
							.dontAnimate()
					: ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(AppHelper.makeSecureKey(
							AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-49230495954920L))
									.getInt(StringDecoder.decode(-49183251314664L)),
							AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-49170366412776L))
									.getString(StringDecoder.decode(-49123121772520L)))).centerCrop())
									.timeout(3000))
									.placeholder(R.drawable.default_profile)).listener(new AvatarLoadCallback(this)).dontAnimate()))
					.into(this.profileImage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendButton.setOnClickListener(new ChatSendClickListener(this));
		this.mediaButton.setOnClickListener(new NoOpChatActivityListener(this));
		this.messageInput.addTextChangedListener(this.textWatcher);
		// Same send/media toggle as the text watcher, but on raw length; the watcher trims, so
		// whitespace-only text shows the media button there.
		if (this.messageInput.length() == 0) {
			this.sendButton.setVisibility(View.GONE);
			this.mediaButton.setVisibility(View.VISIBLE);
		} else {
			this.sendButton.setVisibility(View.VISIBLE);
			this.mediaButton.setVisibility(View.GONE);
		}
		// Hides the soft keyboard only if some view already has focus, then ChatInputFocusRunnable
		// is queued on the UI thread.
		View view = getCurrentFocus();
		if (view != null) {
			((InputMethodManager) getSystemService(StringDecoder.decode(-50407316994024L)))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		runOnUiThread(new ChatInputFocusRunnable(this));
		this.messages = new ArrayList<>();
		// Ends up holding the last incoming stored message whose checked field is 1, and only that
		// one goes to sendMessageEvent; for incoming values 1, 0, 1 only the third is sent.
		JSONObject json = null;
		int i = 0;
		try {
			// A JSONException stops the load partway: messages already added stay in the list, but
			// the sendMessageEvent step below is skipped.
			for (; i < AppHelper.cachedJson.getJSONArray(StringDecoder.decode(-52434541557736L)).length(); i++) {
				JSONObject pendingMessage = AppHelper.cachedJson.getJSONArray(StringDecoder.decode(-52408771753960L))
						.getJSONObject(i);
				// A message is this user's own (true flag) when its sender int equals an int in
				// remoteConfig; own messages never become json.
				if (pendingMessage.getInt(StringDecoder.decode(-52383001950184L)) == AppHelper.remoteConfig
						.getInt(StringDecoder.decode(-52348642211816L))) {
					this.messages.add(this.messages.size(),
							new ChatMessage(pendingMessage.getInt(StringDecoder.decode(-52314282473448L)),
									AppHelper.formatMessageTime(pendingMessage.getLong(StringDecoder.decode(-52267037833192L))),
									pendingMessage.getInt(StringDecoder.decode(-52224088160232L)),
									pendingMessage.getString(StringDecoder.decode(-52189728421864L)), true,
									pendingMessage.getInt(StringDecoder.decode(-52155368683496L))));
				} else {
					this.messages.add(this.messages.size(),
							new ChatMessage(pendingMessage.getInt(StringDecoder.decode(-52125303912424L)),
									AppHelper.formatMessageTime(pendingMessage.getLong(StringDecoder.decode(-52078059272168L))),
									pendingMessage.getInt(StringDecoder.decode(-52035109599208L)),
									pendingMessage.getString(StringDecoder.decode(-52000749860840L)), false,
									pendingMessage.getInt(StringDecoder.decode(-51966390122472L))));
					if (pendingMessage.getInt(StringDecoder.decode(-51936325351400L)) == 1) {
						json = pendingMessage;
					}
				}
			}
			if (json != null) {
				sendMessageEvent(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MessageAdapter messageAdapter = new MessageAdapter(this, this.messages);
		// The static must be set before refreshAdapter, which reads chatAdapter and not the local
		// variable.
		chatAdapter = messageAdapter;
		this.messageList.setAdapter(messageAdapter);
		// Selecting position getCount() scrolls the list to its end, so the newest message is in
		// view.
		this.messageList.setSelectionFromTop(chatAdapter.getCount(), 0);
		this.messageList.requestFocus();
		refreshAdapter();
		try {
			// Channel name is a fixed prefix plus a string from cachedJson; if that lookup throws,
			// chatChannel is left unset before connect is called.
			this.chatChannel = AppHelper.socketManager.subscribe(StringDecoder.decode(-51906260580328L)
					+ AppHelper.cachedJson.getString(StringDecoder.decode(-51867605874664L)));
			// Kept in AppHelper so onConnectionLost can leave this channel.
			AppHelper.pendingRequest = this.chatChannel;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.chatChannel.connect();
		// Dispatches on a type string: one value means typing, any other value that is neither a
		// second fixed value nor starts with a fixed prefix is a new message, and the rest may
		// signal departure. UI work is posted with runOnUiThread, while messages and cachedJson
		// are changed directly on whatever thread calls this.
		this.chatChannel.addListener(new EventEmitter.EventCallback() {
			@Override
			public void onEvent(String channelName, Object data) {
				JSONObject dataJsonObject = null;
				try {
					dataJsonObject = new JSONObject(data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					if (dataJsonObject.getString(StringDecoder.decode(-41121597700072L))
							.equals(StringDecoder.decode(-41087237961704L))) {
						// Partner is typing
						if (dataJsonObject.getInt(StringDecoder.decode(-41044288288744L)) != AppHelper.remoteConfig
								.getInt(StringDecoder.decode(-41009928550376L))) {
							ChatActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ChatActivity.this.typingStatus.setText(StringDecoder.decode(-41186022209512L));
									ChatActivity.this.partnerTyping = true;
									if (ChatActivity.this.typingTimer != null) {
										ChatActivity.this.typingTimer.cancel();
									}
									ChatActivity.this.typingPending = true;
									ChatActivity.this.typingActive = true;
									// CountDownTimer ticks once right at start and then every 1500
									// ms. The first tick only clears typingPending; the next,
									// about 1.5 s later, restores the label. A new typing event
									// restarts the cycle, so the label stays while events keep
									// arriving less than about 1.5 s apart.
									ChatActivity.this.typingTimer = new CountDownTimer(4500, 1500) {
										@Override
										public void onTick(long millisUntilFinished) {
											if (ChatActivity.this.typingActive) {
												if (ChatActivity.this.typingPending) {
													ChatActivity.this.typingPending = false;
													return;
												}
												ChatActivity.this.partnerTyping = false;
												ChatActivity.this.typingActive = false;
												ChatActivity.this.typingStatus.setText(ChatActivity.this.isPartnerOnline ? AppHelper.getLocalizedString(R.string.online) : StringDecoder.decode(-41190317176808L));
											}
										}

										@Override
										public void onFinish() {
										}
									};
									ChatActivity.this.typingTimer.start();
								}
							});
						}
					} else if (!dataJsonObject.getString(StringDecoder.decode(-40975568812008L))
							.equals(StringDecoder.decode(-40941209073640L))
							&& !dataJsonObject.getString(StringDecoder.decode(-40885374498792L))
									.startsWith(StringDecoder.decode(-40851014760424L))) {
						// New message: store it once and show it
						int alreadyStored = 0;
						if (!AppHelper.cachedJson.isNull(StringDecoder.decode(-40735050643432L))) {
							int i = 0;
							while (true) {
								if (i >= AppHelper.cachedJson.getJSONArray(StringDecoder.decode(-40709280839656L)).length()) {
									break;
								} else if (AppHelper.cachedJson.getJSONArray(StringDecoder.decode(-40683511035880L))
										.getJSONObject(i).getInt(StringDecoder.decode(-38458717976552L)) == dataJsonObject
										.getInt(StringDecoder.decode(-38411473336296L))) {
									alreadyStored = 1;
									break;
								} else {
									i++;
								}
							}
						}
						if (alreadyStored == 0) {
							// New messages get the local receive time, are appended, trimmed by
							// AppHelper.trimChatHistory and saved. Duplicates skip all of this,
							// yet the UI refresh below still runs.
							dataJsonObject.put(StringDecoder.decode(-38364228696040L), System.currentTimeMillis());
							AppHelper.cachedJson.getJSONArray(StringDecoder.decode(-38321279023080L))
									.put(dataJsonObject);
							AppHelper.cachedJson = AppHelper.trimChatHistory(AppHelper.cachedJson);
							AppHelper.saveEncodedString(
									StringDecoder.decode(-38295509219304L)
											+ AppHelper.cachedJson.getString(StringDecoder.decode(-38269739415528L)),
									AppHelper.cachedJson.toString());
							// Own echoes are shown with the true flag; only partner messages
							// trigger sendMessageEvent, here for each one, unlike onCreate, which
							// sends only the last flagged message.
							if (dataJsonObject.getInt(StringDecoder.decode(-38222494775272L)) == AppHelper.remoteConfig
									.getInt(StringDecoder.decode(-38188135036904L))) {
								ChatActivity.this.messages.add(ChatActivity.this.messages.size(),
										new ChatMessage(dataJsonObject.getInt(StringDecoder.decode(-38153775298536L)),
												AppHelper.formatMessageTime(dataJsonObject.getLong(StringDecoder.decode(-38106530658280L))),
												dataJsonObject.getInt(StringDecoder.decode(-38063580985320L)),
												dataJsonObject.getString(StringDecoder.decode(-38029221246952L)), true,
												dataJsonObject.getInt(StringDecoder.decode(-37994861508584L))));
							} else {
								ChatActivity.this.messages.add(ChatActivity.this.messages.size(),
										new ChatMessage(dataJsonObject.getInt(StringDecoder.decode(-37964796737512L)),
												AppHelper.formatMessageTime(dataJsonObject.getLong(StringDecoder.decode(-37917552097256L))),
												dataJsonObject.getInt(StringDecoder.decode(-37874602424296L)),
												dataJsonObject.getString(StringDecoder.decode(-37840242685928L)), false,
												dataJsonObject.getInt(StringDecoder.decode(-37805882947560L))));
								ChatActivity.this.sendMessageEvent(dataJsonObject);
							}
						}
						// An arriving message ends the partner's typing, so the timer is cancelled
						// and the label goes back to online or the fixed text.
						ChatActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ChatActivity.this.refreshAdapter();
								if (ChatActivity.this.typingTimer != null) {
									ChatActivity.this.typingTimer.cancel();
								}
								ChatActivity.this.typingStatus.setText(ChatActivity.this.isPartnerOnline ? AppHelper.getLocalizedString(R.string.online) : StringDecoder.decode(-41125892667368L));
								ChatActivity.this.partnerTyping = false;
							}
						});
					} else if (dataJsonObject.getInt(StringDecoder.decode(-40803770120168L)) != AppHelper.remoteConfig
							.getInt(StringDecoder.decode(-40769410381800L)) && !ChatActivity.this.isFriend) {
						// Partner left the chat
						ChatActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ChatActivity.showFinishedDialog(ChatActivity.this);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// A no-argument Handler posts to the current thread's looper, here the main one, so
		// the partner-online poller (OnlineStatusPoller, as ChatActivity2 starts its twin) runs after
		// onCreate has returned.
		new Handler().post(new OnlineStatusPoller(this));
	}

	/**
	 * The storage key is built from a string already in cachedJson, so cachedJson must hold that
	 * field before this is called. The stored object replaces cachedJson only when its text
	 * differs from a fixed comparison string; a parse failure keeps the current object.
	 */
	public final void reloadSessionData() {
		try {
			String user = AppHelper.getEncodedString(StringDecoder.decode(-51820361234408L)
					+ AppHelper.cachedJson.getString(StringDecoder.decode(-51794591430632L)), StringDecoder.decode(-51747346790376L));
			if (!user.equals(StringDecoder.decode(-51734461888488L))) {
				AppHelper.cachedJson = new JSONObject(user);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Repeats onCreate's two membership scans after a dialog changed the stored lists (unblock),
	 * then rebuilds the menu from the new isFriend and isBlocked.
	 */
	public void refreshUserState() {
		try {
			JSONArray followed = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-52696534562792L),
					StringDecoder.decode(-52662174824424L)));
			boolean exists = false;
			for (int i = 0; i < followed.length() && !exists; i++) {
				exists = followed.getString(i).equals(AppHelper.cachedJson.getString(StringDecoder.decode(-52649289922536L)));
			}
			this.isFriend = exists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONArray blocked = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-52602045282280L),
					StringDecoder.decode(-52571980511208L)));
			boolean exists = false;
			for (int i = 0; i < blocked.length() && !exists; i++) {
				exists = blocked.getString(i).equals(AppHelper.cachedJson.getString(StringDecoder.decode(-52559095609320L)));
			}
			this.isBlocked = exists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		invalidateOptionsMenu();
	}

	/**
	 * Inflates exactly one menu: the plain one when neither flag is set, otherwise the friend menu
	 * before the blocked menu; invalidateOptionsMenu in addToFriends brings it back here.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!this.isFriend && !this.isBlocked) {
			getMenuInflater().inflate(R.menu.menu_chat, menu);
		} else if (this.isFriend) {
			getMenuInflater().inflate(R.menu.menu_chat_friend, menu);
		} else if (this.isBlocked) {
			getMenuInflater().inflate(R.menu.menu_chat_block, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_add_friend:
				// false keeps the user in the chat; the exit dialog's button passes true to leave
				// afterwards.
				addToFriends(false);
				return true;
			case R.id.action_block_user: {
				Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_popular);
				dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialog.setCancelable(true);
				Button btnLogout = (Button) dialog.findViewById(R.id.btnLogout);
				((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new ChatDialogDismissListener2(this, dialog));
				// BlockUserListener gets only the activity, not this dialog, unlike the cancel
				// listener.
				btnLogout.setOnClickListener(new BlockUserListener(this));
				dialog.show();
				((TextView) dialog.findViewById(R.id.dialog_message))
						.setText(AppHelper.getLocalizedString(R.string.block_user_message));
				return true;
			}
			case R.id.action_clear_chat: {
				Dialog clearDialog = new Dialog(this);
				clearDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				clearDialog.setContentView(R.layout.dialog_popular);
				clearDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
				clearDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				clearDialog.setCancelable(true);
				Button btnLogout = (Button) clearDialog.findViewById(R.id.btnLogout);
				((Button) clearDialog.findViewById(R.id.btnCancel)).setOnClickListener(new ChatDismissListener2(this, clearDialog));
				btnLogout.setOnClickListener(new ClearChatListener(this, clearDialog));
				clearDialog.show();
				((TextView) clearDialog.findViewById(R.id.dialog_message))
						.setText(AppHelper.getLocalizedString(R.string.clear_chat_message));
				return true;
			}
			case R.id.action_end_chat:
				if (this.isFriend || this.isBlocked) {
					// Same rule as onBackPressed: friends and blocked users leave at once, others
					// get a confirmation first.
					exitChat();
				} else {
					showExitDialog();
				}
				return true;
			case R.id.action_remove_friend: {
				Dialog removeDialog = new Dialog(this);
				removeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				removeDialog.setContentView(R.layout.dialog_popular);
				removeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
				removeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				removeDialog.setCancelable(true);
				Button btnLogout = (Button) removeDialog.findViewById(R.id.btnLogout);
				((Button) removeDialog.findViewById(R.id.btnCancel)).setOnClickListener(new ChatDialogCancelListener(this, removeDialog));
				btnLogout.setOnClickListener(new RemoveFriendListener(this));
				removeDialog.show();
				((TextView) removeDialog.findViewById(R.id.dialog_message))
						.setText(AppHelper.getLocalizedString(R.string.remove_friend_message));
				return true;
			}
			case R.id.action_report_user: {
				// Kept in this.dialog so ChatDialogHideListener, which receives only the activity,
				// can reach it.
				this.dialog = new Dialog(this);
				this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				this.dialog.setContentView(R.layout.dialog_report);
				this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
				this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				this.dialog.setCancelable(true);
				EditText reportText = (EditText) this.dialog.findViewById(R.id.edittext_report);
				Button submitButton = (Button) this.dialog.findViewById(R.id.btnReport);
				Button cancelButton = (Button) this.dialog.findViewById(R.id.btnCancel);
				reportText.setOnTouchListener(new ChatInputTouchListener2(this, reportText));
				cancelButton.setOnClickListener(new ChatDialogHideListener(this));
				submitButton.setOnClickListener(new ReportSubmitListener(this, reportText));
				this.dialog.show();
				return true;
			}
			case R.id.action_unblock_user: {
				Dialog unblockDialog = new Dialog(this);
				unblockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				unblockDialog.setContentView(R.layout.dialog_popular);
				unblockDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
				unblockDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				unblockDialog.setCancelable(true);
				Button btnLogout = (Button) unblockDialog.findViewById(R.id.btnLogout);
				((Button) unblockDialog.findViewById(R.id.btnCancel)).setOnClickListener(new ChatDismissListener(this, unblockDialog));
				btnLogout.setOnClickListener(new ChatUnblockListener(this));
				unblockDialog.show();
				((TextView) unblockDialog.findViewById(R.id.dialog_message))
						.setText(AppHelper.getLocalizedString(R.string.unblock_user_message));
				return true;
			}
			case R.id.action_view_profile:
				startActivity(new Intent(this, ProfileActivity.class));
				return true;
			case android.R.id.home:
				// This id goes through onBackPressed, so it follows the same friend and blocked
				// exit rules as the back key.
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * isPaused is cleared before the flag check on purpose: runOnUiThread on the UI thread runs
	 * the runnable at once, and if isPaused were still true, showFinishedDialog would just set the
	 * flag again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		runOnUiThread(new ViewVisibilityUpdater(this, R.id.bottom_ad_layout));
		this.isPaused = false;
		if (this.pendingDialogFlag == 1) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ChatActivity.showFinishedDialog(ChatActivity.this);
				}
			});
		}
	}

	/**
	 * Appends the value from cachedJson to the stored friend list only if it is missing, so the
	 * list gets no duplicates. When reading or saving the list fails, isFriend, the toast and the
	 * menu refresh are skipped; a chat that is to be left is still left.
	 */
	public final void addToFriends(boolean canExecute) {
		try {
			JSONArray friendList = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-50351482419176L),
					StringDecoder.decode(-50317122680808L)));
			boolean isExisting = false;
			int i = 0;
			while (true) {
				if (i >= friendList.length()) {
					break;
				} else if (friendList.getString(i).equals(
						AppHelper.cachedJson.getString(StringDecoder.decode(-50304237778920L)))) {
					isExisting = true;
					break;
				} else {
					i++;
				}
			}
			if (!isExisting) {
				friendList.put(AppHelper.cachedJson.getString(StringDecoder.decode(-50256993138664L)));
				AppHelper.saveEncodedString(StringDecoder.decode(-50209748498408L), friendList.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (canExecute) {
				exitChat();
			}
			return;
		}
		this.isFriend = true;
		CustomToast.makeText(this, AppHelper.getLocalizedString(R.string.toast_added_to_friends), Toast.LENGTH_LONG, 1).show();
		invalidateOptionsMenu();
		if (canExecute) {
			exitChat();
		}
	}

	/**
	 * Sends one last event through sendMessage while the channel is still subscribed, then
	 * runs EventSenderTask for the channel on TaskExecutor and drops the request from its
	 * connection. If partnerId equals a fixed string, MainActivity is started before finish.
	 */
	public void exitChat() {
		sendMessage(StringDecoder.decode(-50175388760040L));
		try {
			// Leave the chat channel
			ServerConnection.PendingRequest pendingRequest = this.chatChannel;
			TaskExecutor.execute(new EventSenderTask(pendingRequest.connection, pendingRequest.channel));
			pendingRequest.connection.pendingRequests.remove(pendingRequest);
			this.chatChannel.addListener(new EventEmitter.EventCallback() {
				@Override
				public void onEvent(String event, Object data) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			this.onlineStatusTimer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.partnerId != null && this.partnerId.equals(StringDecoder.decode(-50119554185192L))) {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	/**
	 * Sends nothing, with no message, when the socket manager is missing or disconnected. A
	 * JSONException leaves the payload partly filled, and it is still emitted.
	 */
	public final void sendMessageEvent(final JSONObject json) {
		if (AppHelper.socketManager != null && AppHelper.socketManager.isConnected()) {
			JSONObject data = new JSONObject();
			try {
				data.put(StringDecoder.decode(-48616315631592L), AppHelper.cachedJson.getString(StringDecoder.decode(-48569070991336L)));
				data.put(StringDecoder.decode(-48521826351080L), json.getInt(StringDecoder.decode(-48487466612712L)));
				data.put(StringDecoder.decode(-48453106874344L), json.getInt(StringDecoder.decode(-48405862234088L)));
				data.put(StringDecoder.decode(-50557640849384L), json.getInt(StringDecoder.decode(-50510396209128L)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AppHelper.socketManager.emit(StringDecoder.decode(-50463151568872L), data);
		}
	}

	/**
	 * Walks messages from newest to oldest and stops at the first with status 2, so older messages
	 * are never touched. Each visited one takes the matching stored entry's field. For statuses
	 * [2, 1, 1], indices 2 and 1 are updated and index 0 stops the loop.
	 */
	public void refreshMessageStates() {
		reloadSessionData();
		int i = this.messages.size();
		// Update states from the newest message back to the first one with state 2
		while (--i >= 0 && this.messages.get(i).status != 2) {
			try {
				for (int j = 0; j < AppHelper.cachedJson.getJSONArray(StringDecoder.decode(-50076604512232L)).length(); j++) {
					JSONObject json = AppHelper.cachedJson.getJSONArray(StringDecoder.decode(-50050834708456L)).getJSONObject(j);
					if (json.getInt(StringDecoder.decode(-50025064904680L)) == this.messages.get(i).id) {
						this.messages.get(i).status = json.getInt(StringDecoder.decode(-49977820264424L));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		refreshAdapter();
	}

	/**
	 * Emits message with ids from cachedJson and remoteConfig when connected, otherwise shows an
	 * error toast and emits nothing. Clearing messageInput for any message other than one fixed
	 * value fires textWatcher, which may send its own notice and shows the media button again.
	 */
	public final void sendMessage(String message) {
		if (AppHelper.socketManager != null && AppHelper.socketManager.isConnected()) {
			if (!message.equals(StringDecoder.decode(-49037222426600L))) {
				this.messageInput.setText(StringDecoder.decode(-48981387851752L));
			}
			JSONObject data = new JSONObject();
			try {
				data.put(StringDecoder.decode(-48977092884456L), AppHelper.cachedJson.getString(StringDecoder.decode(-48929848244200L)));
				data.put(StringDecoder.decode(-48882603603944L), AppHelper.remoteConfig.getInt(StringDecoder.decode(-48848243865576L)));
				data.put(StringDecoder.decode(-48813884127208L), AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-48766639486952L)).getInt(StringDecoder.decode(-48719394846696L)));
				data.put(StringDecoder.decode(-48706509944808L), message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AppHelper.socketManager.emit(StringDecoder.decode(-48672150206440L), data);
			return;
		}
		CustomToast.makeText(this, AppHelper.getLocalizedString(R.string.toast_internet_error), Toast.LENGTH_LONG, 3).show();
	}

	/**
	 * Stores the dialog in this.dialog and leaves it cancelable. Add-to-friends dismisses it and
	 * calls addToFriends(true), which also exits; exit calls exitChat directly; continue only
	 * dismisses.
	 */
	public final void showExitDialog() {
		this.dialog = new Dialog(this);
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dialog.setContentView(R.layout.dialog_exit_chat);
		this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Button btnExit = (Button) this.dialog.findViewById(R.id.btnExit);
		Button btnContinue = (Button) this.dialog.findViewById(R.id.btnContinue);
		((Button) this.dialog.findViewById(R.id.btnAddToFrimsd)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ChatActivity.this.dialog.dismiss();
				ChatActivity.this.addToFriends(true);
			}
		});
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ChatActivity.this.exitChat();
			}
		});
		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ChatActivity.this.dialog.dismiss();
			}
		});
		this.dialog.show();
		((TextView) this.dialog.findViewById(R.id.dialog_message))
				.setText(AppHelper.getLocalizedString(R.string.exit_chat_text));
	}

	/**
	 * Reads the static chatAdapter when the runnable runs, so it notifies the adapter of the
	 * latest chat screen, not one captured now.
	 */
	public final void refreshAdapter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ChatActivity.chatAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * super is not called, so this screen is left only through exitChat, directly or from the exit
	 * dialog.
	 */
	@Override
	public void onBackPressed() {
		if (this.isFriend || this.isBlocked) {
			exitChat();
		} else {
			showExitDialog();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		this.isPaused = true;
	}

	/**
	 * Set up when the object is built, before onCreate adds it to messageInput.
	 */
	public TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Announce typing at most once per timer run
			if (ChatActivity.this.inputTimer == null) {
				JSONObject data = new JSONObject();
				try {
					data.put(StringDecoder.decode(-37719983601640L), AppHelper.cachedJson.getString(StringDecoder.decode(-37672738961384L)));
					data.put(StringDecoder.decode(-37625494321128L), AppHelper.remoteConfig.getString(StringDecoder.decode(-37591134582760L)));
					data.put(StringDecoder.decode(-37556774844392L), StringDecoder.decode(-37522415106024L));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (AppHelper.socketManager != null && AppHelper.socketManager.isConnected()) {
					AppHelper.socketManager.send(StringDecoder.decode(-37479465433064L), data, new ServerResponseListener() {
						@Override
						public void onResponse(String name, Object first, Object second) {
						}
					});
				}
				if (ChatActivity.this.inputTimer != null) {
					ChatActivity.this.inputTimer.cancel();
				}
				ChatActivity.this.inputPending = true;
				ChatActivity.this.inputActive = true;
				// The first tick comes at once and clears inputPending; the second, about 1 s
				// later, nulls inputTimer. Edits never set inputPending again, so typing does not
				// extend the window: keystrokes at 0, 0.5 and 1.2 s send notices at about 0 and
				// 1.2 s.
				ChatActivity.this.inputTimer = new CountDownTimer(3000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						if (ChatActivity.this.inputActive) {
							if (!ChatActivity.this.inputPending) {
								if (ChatActivity.this.inputTimer != null) {
									ChatActivity.this.inputTimer.cancel();
									ChatActivity.this.inputTimer = null;
								}
								ChatActivity.this.inputActive = false;
								return;
							}
							ChatActivity.this.inputPending = false;
						}
					}

					@Override
					public void onFinish() {
					}
				};
				ChatActivity.this.inputTimer.start();
			}
			// Trimmed, so whitespace-only input keeps the send button hidden.
			if (editable.toString().trim().length() == 0) {
				ChatActivity.this.sendButton.setVisibility(View.GONE);
				ChatActivity.this.mediaButton.setVisibility(View.VISIBLE);
				return;
			}
			ChatActivity.this.sendButton.setVisibility(View.VISIBLE);
			ChatActivity.this.mediaButton.setVisibility(View.GONE);
		}
	};

	/**
	 * onPreExecute shows a progress dialog, doInBackground posts the signed report and returns a
	 * string, and onPostExecute reports success or failure by toast.
	 */
	public class ReportTask extends AsyncTask<Void, Void, String> {
		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			ChatActivity.this.progressDialog.dismiss();
			// Success needs a trimmed result different from a fixed string that also parses as
			// JSON after AppHelper.decodeString; everything else falls through to the error toast.
			if (!result.trim().equals(StringDecoder.decode(-36783680731112L))) {
				try {
					new JSONObject(AppHelper.decodeString(result.trim()));
					CustomToast.makeText(ChatActivity.this, AppHelper.getLocalizedString(R.string.toast_report_sent), Toast.LENGTH_LONG, 1).show();
					return;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			CustomToast.makeText(ChatActivity.this, AppHelper.getLocalizedString(R.string.toast_error_send_report), Toast.LENGTH_LONG, 3).show();
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			ChatActivity.this.progressDialog = new ProgressDialog(ChatActivity.this);
			SpannableStringBuilder builder = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.report_sending));
			builder.setSpan(new CustomTypefaceSpan(StringDecoder.decode(-36169500407784L), Typeface.createFromAsset(ChatActivity.this.getAssets(), StringDecoder.decode(-36165205440488L))), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ChatActivity.this.progressDialog.setCancelable(false);
			ChatActivity.this.progressDialog.setMessage(builder);
			ChatActivity.this.progressDialog.show();
		}

		@Override
		public String doInBackground(Void... voids) {
			try {
				String mAndroidId = Settings.Secure.getString(ChatActivity.this.getContentResolver(), StringDecoder.decode(-36126550734824L));
				JSONObject data = new JSONObject();
				data.put(StringDecoder.decode(-36079306094568L), StringDecoder.decode(-36049241323496L));
				data.put(StringDecoder.decode(-35997701715944L), ChatActivity.this.getPackageName());
				data.put(StringDecoder.decode(-35941867141096L), AppHelper.versionCode);
				data.put(StringDecoder.decode(-35886032566248L), AppHelper.versionName);
				data.put(StringDecoder.decode(-35830197991400L), mAndroidId);
				data.put(StringDecoder.decode(-35782953351144L), AppHelper.getAppSignature());
				data.put(StringDecoder.decode(-35761478514664L), Build.VERSION.SDK_INT);
				data.put(StringDecoder.decode(-35744298645480L), Build.MANUFACTURER);
				data.put(StringDecoder.decode(-35688464070632L), Build.MODEL);
				data.put(StringDecoder.decode(-35662694266856L), AppHelper.getEncodedString(StringDecoder.decode(-35632629495784L), StringDecoder.decode(-35602564724712L)));
				data.put(StringDecoder.decode(-35598269757416L), AppHelper.getEncodedString(StringDecoder.decode(-35563910019048L), StringDecoder.decode(-35529550280680L)));
				data.put(StringDecoder.decode(-35525255313384L), ChatActivity.this.clientTag);
				data.put(StringDecoder.decode(-35460830803944L), AppHelper.cachedJson.getString(StringDecoder.decode(-35413586163688L)));
				data.put(StringDecoder.decode(-35366341523432L), AppHelper.remoteConfig.getInt(StringDecoder.decode(-35314801915880L)));
				data.put(StringDecoder.decode(-35280442177512L), AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-35228902569960L)).getInt(StringDecoder.decode(-37380681185256L)));
				data.put(StringDecoder.decode(-37367796283368L), AppHelper.getEncodedString(StringDecoder.decode(-37303371773928L), StringDecoder.decode(-37238947264488L)));
				data.put(StringDecoder.decode(-37234652297192L), AppHelper.getEncodedString(StringDecoder.decode(-37195997591528L), StringDecoder.decode(-37157342885864L)));
				// Its own try, so a failed metadata lookup drops only this field and the report is
				// still sent.
				try {
					data.put(StringDecoder.decode(-37153047918568L), ChatActivity.this.getPackageManager().getApplicationInfo(ChatActivity.this.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(StringDecoder.decode(-37118688180200L)));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				URL url = new URL(AppHelper.createUniqueId(AppHelper.getEncodedString(StringDecoder.decode(-37084328441832L), AppHelper.sessionKey)));
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod(StringDecoder.decode(-37062853605352L));
				// Nonce and time are added after the connection opens but before encoding, so both
				// sit inside the encoded body; the signature header is computed from that body and
				// the same nonce.
				String nonce = UUID.randomUUID().toString();
				data.put(StringDecoder.decode(-37041378768872L), nonce);
				data.put(StringDecoder.decode(-37024198899688L), System.currentTimeMillis());
				String finalString = AppHelper.encode(data.toString());
				String signature = AppHelper.computeSignature(finalString, nonce);
				urlConnection.setRequestProperty(StringDecoder.decode(-36981249226728L), signature);
				urlConnection.setDefaultUseCaches(false);
				urlConnection.setUseCaches(false);
				// 5-second connect and read limits; a timeout throws into the outer catch, which
				// returns the fixed fallback string.
				urlConnection.setConnectTimeout(5000);
				urlConnection.setReadTimeout(5000);
				OutputStream outputStream = urlConnection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StringDecoder.decode(-36964069357544L)));
				writer.write(finalString);
				writer.flush();
				writer.close();
				outputStream.close();
				int status = urlConnection.getResponseCode();
				String format = StringDecoder.decode(-36938299553768L);
				// Only status 200 reads the body; any other status leaves format at its initial
				// value, which then fails the check below.
				switch (status) {
					case 200: {
						BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
						while (true) {
							String inputLine = in.readLine();
							if (inputLine == null) {
								break;
							}
							format = format + inputLine;
						}
						in.close();
						break;
					}
				}
				urlConnection.disconnect();
				String json = StringDecoder.decode(-36792270665704L);
				// The body is kept only when non-blank and starting and ending with fixed markers,
				// after two fixed replacements; otherwise the fixed default goes back to
				// onPostExecute.
				if (!format.trim().equals(StringDecoder.decode(-36934004586472L)) && format.startsWith(StringDecoder.decode(-36929709619176L)) && format.endsWith(StringDecoder.decode(-36899644848104L))) {
					json = format.replace(StringDecoder.decode(-36865285109736L), StringDecoder.decode(-36835220338664L)).replace(StringDecoder.decode(-36830925371368L), StringDecoder.decode(-36796565633000L));
				}
				return json;
			} catch (Exception e) {
				e.printStackTrace();
				return StringDecoder.decode(-36787975698408L);
			}
		}
	}

}
