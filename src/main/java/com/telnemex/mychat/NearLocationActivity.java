/*
 * Shows users found near the device's location and sends a tapped user to one of two chat screens
 * or to a coin shortage dialog. onCreate builds the list and, once either location permission is
 * held, calls requestLocation, which reuses a stored update under an hour old or asks
 * LocationManager for one fix behind a cancel-only dialog. LocationUpdateListener stores the
 * coordinates and a timestamp, then starts FetchDataTask, which posts a signed, encoded JSON body
 * off the main thread and hands the reply to onPostExecute to replace the shared users array.
 * Permission refusals loop through showPermissionDialog, the app settings page and
 * onActivityResult; back navigation removes updates and returns to MainActivity.
 */
package com.telnemex.mychat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.AppHelper;
import app.chat.ui.NearLocationDismissListener;
import app.chat.ui.NearLocationBackListener;
import app.chat.ui.NearLocationOpenMainListener;
import app.social.FoundUsersAdapter;

import app.chat.ui.BaseActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static strings.StringDecoder.decode;

public class NearLocationActivity extends BaseActivity {

	/**
	 * Created in FetchDataTask.onPreExecute and dismissed in onPostExecute, so it is set for the
	 * whole of each fetch.
	 */
	public ProgressDialog progressDialog;
	public RecyclerView recyclerView;
	public LinearLayout notFoundView;
	public FoundUsersAdapter adapter;
	/**
	 * Starts empty and is replaced, not appended to, by each successful fetch; onPostExecute
	 * points the adapter at the new array as well.
	 */
	public JSONArray users = new JSONArray();

	/**
	 * Full-screen dialog with a transparent background; the buttons call back into
	 * nearLocationActivity, while the dialog itself is shown on activity.
	 */
	public static void showNotEnoughCoinDialog(NearLocationActivity nearLocationActivity, Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_not_enough_coin);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Not cancelable, so back presses and outside taps leave it open; both buttons receive the
		// dialog so their listeners can act on it.
		dialog.setCancelable(false);
		Button btnLogout = (Button) dialog.findViewById(R.id.btnRetry);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnContinue);
		btnLogout.setOnClickListener(new NearLocationOpenMainListener(nearLocationActivity, dialog));
		btnCancel.setOnClickListener(new NearLocationDismissListener(nearLocationActivity, dialog));
		dialog.show();
	}

	/**
	 * The lint check is suppressed because every caller in this class checks or has just been
	 * granted permission before calling; the method reuses an earlier update only if three stored
	 * values all differ from their decoded sentinels and the stored time is recent.
	 */
	@SuppressLint("MissingPermission")
	public final void requestLocation() {
		String loc_time_split = AppHelper.getEncodedString(decode(-34339844339688L), decode(-34245355059176L));
		if(!loc_time_split.equals(decode(-34241060091880L)) &&
				!AppHelper.getEncodedString(decode(-34236765124584L), decode(-34219585255400L)).equals(decode(-34215290288104L)) &&
				!AppHelper.getEncodedString(decode(-34210995320808L), decode(-34193815451624L)).equals(decode(-34189520484328L))) {
			// A stored millisecond timestamp; 0 skips the reuse branch and falls through to a
			// fresh request.
			Long lastMillis = Long.parseLong(AppHelper.getEncodedString(decode(-34185225517032L), decode(-34090736236520L)));
			if(lastMillis != 0) {
				// Integer seconds, so 1,800,000 ms gives 1800 and is reused, 3,600,999 ms still
				// gives 3600 and is reused, and 3,601,000 ms gives 3601 and requests a new fix.
				long diff = System.currentTimeMillis() - lastMillis;
				// A stored update younger than an hour is reused without asking for a new location
				if(diff/1000L <= 3600L) {
					// Fetches with the coordinates already stored; no update dialog is shown and
					// the return skips the location request.
					new FetchDataTask().execute();
					return;
				}
			}
		}
		// Kept in a field so onBackPressed can remove it.
		locationListener = new LocationUpdateListener();
		// A null Looper delivers the callback on the calling thread's looper; every caller here
		// runs on the main thread.
		locationManager.requestSingleUpdate(decode(-31883123046376L), locationListener, null);
		// Stored in AppHelper.alertDialog so onLocationChanged can dismiss it; the only button is
		// cancel, handled by NearLocationBackListener.
		AppHelper.alertDialog = new AlertDialog.Builder(this)
				.setNegativeButton(AppHelper.getLocalizedString(R.string.bt_cancel), new NearLocationBackListener(this))
				.create();
		LayoutInflater inflater = getLayoutInflater();
		AppHelper.alertDialog.setView(inflater.inflate(R.layout.location_update_dialog, null));
		AppHelper.alertDialog.setCancelable(false);
		AppHelper.alertDialog.show();
		TextView msg = (TextView) AppHelper.alertDialog.findViewById(R.id.dialog_message);
		msg.setText(AppHelper.getLocalizedString(R.string.location_updating));
		Typeface fontBold = Typeface.createFromAsset(getAssets(), decode(-31822993504232L));
		// getButton returns views only after show(), so this styling has to follow it.
		AppHelper.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(fontBold);
		AppHelper.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17);
		AppHelper.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(fontBold);
		AppHelper.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);
		AppHelper.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
	}

	public LocationManager locationManager;
	public LocationListener locationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the layouts inflated afterwards use the applied locale.
		AppHelper.applyLocaleToActivity(this, 9);
		super.onCreate(savedInstanceState);
		// Static reference through which other classes reach this activity.
		AppHelper.nearLocationActivity = this;
		setContentView(R.layout.activity_users_search);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		notFoundView = (LinearLayout) findViewById(R.id.not_found);

		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setHasFixedSize(true);
		adapter = new FoundUsersAdapter(this, users);
		recyclerView.setAdapter(adapter);
		registerForContextMenu(recyclerView);
		// Builds a profile object from the tapped user, caches it in AppHelper.cachedJson for the
		// next screen, then picks the destination from remote config and a stored counter.
		adapter.clickListener = new FoundUsersAdapter.OnUserClickListener() {
			@Override
			public void onItemClick(View view, JSONObject object, int position) {
				// Mutates the element of the shared users array, not a copy.
				object.remove(decode(-18482825082856L));
				JSONObject profileObj = new JSONObject();
				try {
					profileObj.put(decode(-18444170377192L), object);
					profileObj.put(decode(-18396925736936L), AppHelper.remoteConfig.getString(decode(-18349681096680L)) + object.getString(decode(-18315321358312L)));
					profileObj.put(decode(-18302436456424L), new JSONArray());
					profileObj.put(decode(-18276666652648L), 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e(decode(-18220832077800L), profileObj.toString());
				AppHelper.cachedJson = profileObj;
				try {
					// With values 3 and 5 this opens ChatActivity; with 5 and 5 it falls to the
					// counter test, where a stored 2 against a limit of 3 opens ChatActivity2 and
					// a stored 3 shows the coin dialog. Both activity branches finish this screen.
					if(AppHelper.remoteConfig.getLong(decode(-18156407568360L)) < AppHelper.remoteConfig.getLong(decode(-18109162928104L))) {
						Intent intent = new Intent(NearLocationActivity.this, ChatActivity.class);
						intent.putExtra(decode(-18070508222440L), decode(-17993198811112L));
						startActivity(intent);
						finish();
					}
					else {
						if(AppHelper.getEncodedInt(decode(-17950249138152L), 0) < AppHelper.remoteConfig.getInt(decode(-17898709530600L))) {
							Intent intent = new Intent(NearLocationActivity.this, ChatActivity2.class);
							intent.putExtra(decode(-17829990053864L), decode(-17752680642536L));
							startActivity(intent);
							finish();
						} else {
							showNotEnoughCoinDialog(NearLocationActivity.this, NearLocationActivity.this);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// Both coin views open MainActivity with the same boolean extra set to true and close this
		// screen.
		findViewById(R.id.coin_box).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(NearLocationActivity.this, MainActivity.class);
				intent.putExtra(decode(-17726910838760L), true);
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.buy_coin_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(NearLocationActivity.this, MainActivity.class);
				intent.putExtra(decode(-17705436002280L), true);
				startActivity(intent);
				finish();
			}
		});

		AppHelper.updateAdCounter(this);

		// The service is cast to LocationManager and assigned before the permission check, so
		// onBackPressed always has a manager to call.
		locationManager = (LocationManager) getSystemService(decode(-33515210618856L));
		// Either of the two permissions is enough; the dialog shows only when both are missing.
		// The check comes after the coin buttons and the ad counter, so those are set either way.
		if (ContextCompat.checkSelfPermission(this, decode(-33476555913192L)) != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, decode(-33304757221352L)) != PackageManager.PERMISSION_GRANTED) {
			showPermissionDialog(this);
			return;
		}
		requestLocation();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_chat_list, menu);
		// Each top-level item is restyled; setMenuItemFont recurses into submenus itself.
		for(int i = 0; i < menu.size(); i++) {
			setMenuItemFont(menu.getItem(i), this);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1, which showPermissionDialog uses, is handled.
		if (requestCode != 1) {
			return;
		}
		boolean rationaleFallback = false;
		// Only the first result is read, matching the single permission requested by
		// showPermissionDialog.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			requestLocation();
		}
		else {
			String permission = decode(-35095758583784L);
			// From Android M on, a denial with no rationale to show sends the user to the app's
			// settings page; below M rationaleFallback is false, so the condition is true and the
			// settings page opens as well.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? !shouldShowRequestPermissionRationale(permission) : !rationaleFallback) {
				Intent intent = new Intent(decode(-34923959891944L));
				// The URI pairs a decoded scheme with this package name, so the settings screen
				// opens for this app; result code 11 is handled in onActivityResult.
				intent.setData(Uri.fromParts(decode(-34726391396328L), getPackageName(), null));
				startActivityForResult(intent, 11);
			}
			else {
				showPermissionDialog(this);
			}
		}
	}

	public void BackPressed(View view) {
		onBackPressed();
	}

	/**
	 * doInBackground returns either the cleaned reply text or a decoded error value; onPostExecute
	 * treats a match with its own decoded marker, or any parse failure, as a failed fetch.
	 */
	public class FetchDataTask extends AsyncTask<Void, Void, String> {
		public final NearLocationActivity activity = NearLocationActivity.this;
		@Override
		@SuppressLint("WrongThread")
		public String doInBackground(Void[] params) {
			String ret;
			try {
				HttpURLConnection connection;
				String androidId = Settings.Secure.getString(getContentResolver(),
						decode(-19646761220072L));
				JSONObject rootObject = new JSONObject();
				rootObject.put(decode(-19599516579816L), decode(-19569451808744L));
				rootObject.put(decode(-19509322266600L), getPackageName());
				rootObject.put(decode(-19453487691752L), AppHelper.versionCode);
				rootObject.put(decode(-19397653116904L), AppHelper.versionName);
				rootObject.put(decode(-19341818542056L), androidId);
				rootObject.put(decode(-19294573901800L), AppHelper.getAppSignature());
				rootObject.put(decode(-19273099065320L), Build.VERSION.SDK_INT);
				rootObject.put(decode(-19255919196136L), Build.MANUFACTURER);
				rootObject.put(decode(-19200084621288L), Build.MODEL);
				rootObject.put(decode(-19174314817512L), AppHelper.getEncodedString(decode(-19144250046440L), decode(-19114185275368L)));
				rootObject.put(decode(-19109890308072L), AppHelper.getEncodedString(decode(-19075530569704L), decode(-19041170831336L)));
				rootObject.put(decode(-19036875864040L), 4);
				rootObject.put(decode(-18972451354600L), AppHelper.getEncodedString(decode(-18955271485416L), decode(-18938091616232L)));
				rootObject.put(decode(-18933796648936L), AppHelper.getEncodedString(decode(-18916616779752L), decode(-18899436910568L)));
				rootObject.put(decode(-18895141943272L), AppHelper.getEncodedString(decode(-18830717433832L), decode(-18766292924392L)));
				rootObject.put(decode(-18761997957096L), AppHelper.getEncodedString(decode(-18723343251432L), decode(-34077851334632L)));
				// Only a missing package is caught here, and then the metadata key is left out;
				// any other exception falls to the outer catch and fails the whole fetch.
				try {
					ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
					Bundle bundle = ai.metaData;
					String metaValue = bundle.getString(decode(-34039196628968L));
					rootObject.put(decode(-34073556367336L), metaValue);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				URL url = new URL(AppHelper.createUniqueId(AppHelper.getEncodedString(decode(-34004836890600L), AppHelper.sessionKey)));
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod(decode(-33983362054120L));

				// The nonce and timestamp are added after the URL is chosen but before encoding,
				// so they are part of the signed body.
				String nonce = UUID.randomUUID().toString();
				rootObject.put(decode(-33961887217640L), nonce);
				rootObject.put(decode(-33944707348456L), System.currentTimeMillis());

				String encodedBody = AppHelper.encode(rootObject.toString());

				// The signature covers the encoded body together with the nonce and travels as a
				// request header, so the body must not change after this line.
				String signatureKey = AppHelper.computeSignature(encodedBody, nonce);

				connection.setRequestProperty(decode(-33901757675496L), signatureKey);

				connection.setDefaultUseCaches(false);
				connection.setUseCaches(false);

				// 10 seconds each for connect and read; a timeout throws into the outer catch.
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);

				// getOutputStream opens the connection; the body must be fully written and closed
				// before getResponseCode sends the request.
				OutputStream wr = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(wr, decode(-33884577806312L)));
				writer.write(encodedBody);
				writer.flush();
				writer.close();
				wr.close();

				int responseCode = connection.getResponseCode();

				// Reply lines are appended without separators; any status other than 200 leaves
				// ret at this starting value.
				ret = decode(-33858808002536L);
				if (responseCode == 200) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));
					String inputLine;
					while ((inputLine = in.readLine()) != null) {
						ret += inputLine;
					}
					in.close();
				}
				connection.disconnect();
				// A reply equal to the decoded marker, or missing the expected start or end, is
				// replaced by an error value; otherwise two decoded substitutions are applied
				// before returning.
				if(ret.trim().equals(decode(-33854513035240L)) || !ret.startsWith(decode(-33850218067944L)) || !ret.endsWith(decode(-33820153296872L))) {
					ret = decode(-33712779114472L);
				}
				else {
					ret = ret.replace(decode(-33785793558504L), decode(-33755728787432L));
					ret = ret.replace(decode(-33751433820136L), decode(-33717074081768L));
				}
			} catch (Exception e) {
				e.printStackTrace();
				ret = decode(-33708484147176L);
			}
			return ret;
		}

		@Override
		public void onPostExecute(String response) {
			super.onPostExecute(response);
			// Dismissed before parsing so the dialog closes on both the success and the failure
			// path.
			progressDialog.dismiss();
			JSONObject json = null;
			boolean failed = false;
			if(response.trim().equals(decode(-33704189179880L))) {
				failed = true;
			}
			else {
				try {
					// The reply is decoded by AppHelper.decodeString before JSON parsing; the
					// users array from it replaces the field and the adapter's copy, and the list
					// refresh is posted to the UI thread.
					json = new JSONObject(AppHelper.decodeString(response.trim()));
					users = json.getJSONArray(decode(-33699894212584L));
					adapter.users = users;
					runOnUiThread(new NearLocationRefreshTask(this));
				} catch (JSONException e) {
					e.printStackTrace();
					failed = true;
				}
			}
			// Any failure shows an error toast and leaves through onBackPressed, which opens
			// MainActivity.
			if(failed) {
				CustomToast.makeText(NearLocationActivity.this, AppHelper.getLocalizedString(R.string.get_toast_error_active), Toast.LENGTH_LONG, 3).show();
				onBackPressed();
			}
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			// Runs on the main thread before doInBackground; the dialog cannot be cancelled, so
			// the user waits for the fetch to finish.
			progressDialog = new ProgressDialog(NearLocationActivity.this);
			Spannable spannableValue = new SpannableStringBuilder(AppHelper.getLocalizedString(R.string.get_data));
			spannableValue.setSpan(new CustomTypefaceSpan(decode(-19689710893032L), Typeface.createFromAsset(getAssets(), decode(-19685415925736L))), 0, spannableValue.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(spannableValue);
			progressDialog.show();
		}
	}

	/**
	 * The cancel button leaves the screen through onBackPressed; the other button dismisses the
	 * dialog and asks for a single permission with request code 1, answered in
	 * onRequestPermissionsResult.
	 */
	public final void showPermissionDialog(Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_permission);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCancelable(false);
		Button btnLogout = (Button) dialog.findViewById(R.id.btnLogout);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		btnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ActivityCompat.requestPermissions(
						NearLocationActivity.this,
						new String[]{decode(-17683961165800L)},
						1);
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 11:
				// On return from the settings page, either permission is enough to continue; with
				// neither, the permission dialog appears again.
				if (ContextCompat.checkSelfPermission(this, decode(-34692031657960L)) != PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(this, decode(-34520232966120L)) != PackageManager.PERMISSION_GRANTED) {
					showPermissionDialog(NearLocationActivity.this);
				}
				else {
					requestLocation();
				}
				break;
		}
	}

	public class LocationUpdateListener implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			// Coordinates are stored as text by appending a decoded suffix to each double.
			String longitudeString = location.getLongitude() + decode(-33656944539624L);
			String latitudeString = location.getLatitude() + decode(-33652649572328L);
			AppHelper.saveEncodedString(decode(-33648354605032L), longitudeString);
			AppHelper.saveEncodedString(decode(-33631174735848L), latitudeString);
			// Closes the waiting dialog that requestLocation opened.
			AppHelper.alertDialog.dismiss();
			new FetchDataTask().execute();
			// The fix time is saved as text so requestLocation can later decide whether this
			// update is recent enough to reuse.
			AppHelper.saveEncodedString(decode(-33613994866664L), System.currentTimeMillis() + decode(-33519505586152L));
		}

		/**
		 * Provider status changes are ignored; a missing fix just leaves the waiting dialog open
		 * until cancel.
		 */
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}
	}

	/**
	 * Submenu items are styled before their parent item; the font is loaded from assets on every
	 * call, including recursive ones.
	 */
	public static void setMenuItemFont(MenuItem mi, Context context) {
		if (mi.hasSubMenu()) {
			SubMenu menu = mi.getSubMenu();
			for (int i=0; i < menu.size(); i++) {
				setMenuItemFont(menu.getItem(i), context);
			}
		}
		Typeface font = Typeface.createFromAsset(context.getAssets(), decode(-31865943177192L));
		SpannableString mNewTitle = new SpannableString(mi.getTitle());
		mNewTitle.setSpan(new CustomTypefaceSpan(decode(-31827288471528L), font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mi.setTitle(mNewTitle);
	}

	@Override
	public void onBackPressed() {
		// When the stored update was reused or permission was never granted, locationListener is
		// null and removeUpdates throws; the catch keeps back navigation working in that case.
		try {
			locationManager.removeUpdates(locationListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			TextView txt_coin = (TextView) findViewById(R.id.txt_coin);
			txt_coin.setText(AppHelper.remoteConfig.getString(decode(-33124368594920L)));
			TextView bottom_coin = (TextView) findViewById(R.id.bottom_coin);
			bottom_coin.setText(decode(-33102893758440L) + AppHelper.remoteConfig.getString(decode(-33016994412520L)) + decode(-35173067995112L));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar home button behaves like back, removing updates and returning to
			// MainActivity.
			case android.R.id.home:
				onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
