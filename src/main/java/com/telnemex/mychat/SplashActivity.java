/*
 * Startup screen that stops while any network reports VPN transport. Otherwise a background task
 * posts a signed, encoded report of app and device details to a config server, and the decoded
 * reply is cached as AppHelper's remote config. After several checks on that config, the screen
 * shows a banned, update or no-connection dialog, or it opens MainActivity. Navigation waits on
 * both a 2-second delay and a usable config: delayElapsed and configReady record which finished
 * first, and whichever arrives second starts MainActivity. The destroyed flag keeps the delayed
 * runnable from acting once the activity is gone or has already navigated.
 */
package com.telnemex.mychat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.chat.ui.AppHelper;
import app.chat.ui.SignatureHasher;
import app.chat.ui.SplashFinishListener;
import app.chat.ui.SplashRetryDialogListener;

import app.chat.ui.BaseActivity;
import strings.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

  /**
   * Holds the no-connection or banned dialog, whichever was shown last, since each show replaces
   * the reference.
   */
  public Dialog dialog;
  /**
   * Built only when a VPN is detected; SplashRetryDialogListener handles its button.
   */
  public AlertDialog vpnDialog;
  /**
   * Forced or optional update prompt, created in onPostExecute.
   */
  public AlertDialog updateDialog;
  /**
   * Set in onDestroy and just before navigating. The delayed runnable checks it so that it does
   * nothing once the activity is finishing or gone.
   */
  public boolean destroyed = false;
  /**
   * True once the 2-second delay has run, so onPostExecute navigates at once instead of waiting.
   */
  public boolean delayElapsed = false;
  /**
   * True when the config passed every check before the delay ended, so the delayed runnable
   * navigates.
   */
  public boolean configReady = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Logs the hash from SignatureHasher at error level before any other setup.
    Log.e(StringDecoder.decode(-110906226325480L), new SignatureHasher(SplashActivity.this).getSignatureHash());

    // AppHelper keeps a static reference to this activity, and the selected tab is reset to 2 on
    // every launch.
    AppHelper.selectedTab = 2;
    AppHelper.splashActivity = this;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    // Overwrites a fixed key in the encoded store with a fixed value on every start.
    AppHelper.saveEncodedString(StringDecoder.decode(-110846096783336L), StringDecoder.decode(-110807442077672L));
    ((TextView) findViewById(R.id.txt_version)).setText(StringDecoder.decode(-110773082339304L));
    // Every network the ConnectivityManager knows is checked, not only the default one. Any single
    // network with VPN transport is enough to stop the flow.
    ConnectivityManager connectivityManager = (ConnectivityManager) AppHelper.appContext.getSystemService(StringDecoder.decode(-12332431914984L));
    Network[] networks = connectivityManager.getAllNetworks();
    boolean isVpnActive = false;
    for (int i = 0; i < networks.length; i++) {
      // getNetworkCapabilities returns null for a network that disappears between the two calls;
      // it is skipped.
      NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(networks[i]);
      if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
        isVpnActive = true;
        break;
      }
    }
    // On the VPN branch the config is never requested here, and what follows is up to
    // SplashRetryDialogListener.
    if (isVpnActive) {
      vpnDialog =
              new AlertDialog.Builder(this)
                      .setPositiveButton(StringDecoder.decode(-110730132666344L), new SplashRetryDialogListener(this))
                      .create();

      LayoutInflater inflater = getLayoutInflater();
      View alertLayout = inflater.inflate(R.layout.custom_native_dialog, null);
      vpnDialog.setView(alertLayout);
      vpnDialog.show();
      ((TextView) vpnDialog.findViewById(R.id.dialog_message)).setText(getString(R.string.vpn));
      Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(-110670003124200L));
      vpnDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(typeface);
      vpnDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17);
      vpnDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(typeface);
      vpnDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);

    } else {
      loadAndNavigate();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // After this, the pending delayed runnable returns without navigating.
    destroyed = true;
  }

  /**
   * Full-screen, non-cancelable dialog for a failed config request or an unusable config: retry
   * fetches the config again, the other button ends this activity.
   */
  public void showNoConnectionDialog() {
    dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_not_connection);
    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    dialog.setCancelable(false);
    Button start = dialog.findViewById(R.id.btnRetry);
    Button finish = dialog.findViewById(R.id.btnContinue);
    start.setOnClickListener(new SplashStartClickListener(this));
    finish.setOnClickListener(new SplashFinishListener(this));
    dialog.show();
  }

  /**
   * Full-screen, non-cancelable dialog for a blocked state. The first button runs a menu action
   * through AppHelper and finishes this screen, and the second only finishes it. Like the
   * no-connection dialog, it replaces the dialog field.
   */
  public void showBannedDialog() {
    dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_banned);
    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    dialog.setCancelable(false);

    Button retryButton = dialog.findViewById(R.id.btnRetry);
    Button continueButton = dialog.findViewById(R.id.btnContinue);

    retryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppHelper.handleMenuAction(SplashActivity.this, StringDecoder.decode(-26630378043368L));
        finish();
      }
    });

    continueButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    dialog.show();
  }


  /**
   * Starts the config request and the 2-second delay together, so the splash lasts at least 2
   * seconds, plus however much longer the request takes. When called from onCreate, both the
   * Handler callback and onPostExecute run on the main thread, so the two flags are never checked
   * at the same moment.
   */
  public void loadAndNavigate() {
    new ServerConfigTask().execute();
    new Handler().postDelayed(new Runnable() {
      public void run() {
        if (destroyed) {
          return;
        }
        delayElapsed = true;
        if (configReady) {
          // Marked destroyed before leaving, so a later callback does not navigate again.
          destroyed = true;

          Intent i = new Intent(SplashActivity.this, MainActivity.class);
          startActivity(i);
          finish();
        }
      }
    }, 2000);

  }


  /**
   * Builds and posts the config request on a background thread. It returns either the server's
   * reply after text checks and replacements, or a fixed fallback string, and onPostExecute
   * decides what each means.
   */
  public class ServerConfigTask extends AsyncTask<Void, Void, String> {
    public final SplashActivity activity = SplashActivity.this;

    @Override
    public void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    public String doInBackground(Void... params) {

      String newString;
      try {

        JSONObject jsonObject;
        // The value read from Settings.Secure is included in the request.
        String deviceId = Settings.Secure.getString(getContentResolver(), StringDecoder.decode(-27884508493800L));
        jsonObject = new JSONObject();

        // The body gathers package name, version code and name, the Settings value, the app
        // signature, SDK level, manufacturer and model, plus several values from AppHelper's
        // encoded store.
        jsonObject.put(StringDecoder.decode(-27837263853544L), StringDecoder.decode(-27807199082472L));
        jsonObject.put(StringDecoder.decode(-27747069540328L), getPackageName());
        jsonObject.put(StringDecoder.decode(-27691234965480L), AppHelper.versionCode);
        jsonObject.put(StringDecoder.decode(-27635400390632L), AppHelper.versionName);
        jsonObject.put(StringDecoder.decode(-27579565815784L), deviceId);
        jsonObject.put(StringDecoder.decode(-27532321175528L), AppHelper.getAppSignature());
        jsonObject.put(StringDecoder.decode(-27510846339048L), Build.VERSION.SDK_INT);
        jsonObject.put(StringDecoder.decode(-27493666469864L), Build.MANUFACTURER);
        jsonObject.put(StringDecoder.decode(-113199738861544L), Build.MODEL);

        jsonObject.put(StringDecoder.decode(-113173969057768L), AppHelper.getEncodedString(StringDecoder.decode(-113143904286696L), StringDecoder.decode(-113113839515624L)));

        jsonObject.put(StringDecoder.decode(-113109544548328L), AppHelper.getEncodedString(StringDecoder.decode(-113075184809960L), StringDecoder.decode(-113040825071592L)));


        String operatorName;
        try {
          // Any failure reading the SIM operator, including a null TelephonyManager, falls back to
          // a fixed string instead of aborting the request.
          TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(StringDecoder.decode(-11198560548840L)));
          operatorName = telephonyManager.getSimOperatorName();
        } catch (Exception e) {
          operatorName = StringDecoder.decode(-11172790745064L);
        }

        jsonObject.put(StringDecoder.decode(-113036530104296L), operatorName);


        // The saved user id list is sent in its string form.
        jsonObject.put(StringDecoder.decode(-112997875398632L), AppHelper.loadUserIds().toString());

        jsonObject.put(StringDecoder.decode(-112950630758376L), AppHelper.getEncodedString(StringDecoder.decode(-112886206248936L), StringDecoder.decode(-112821781739496L)));


        jsonObject.put(StringDecoder.decode(-112817486772200L), AppHelper.getEncodedString(StringDecoder.decode(-112778832066536L), StringDecoder.decode(-112740177360872L)));

        // Adds a manifest meta-data value. If the app has no meta-data bundle, this throws and the
        // whole task returns the fallback.
        ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        Bundle meta = app.metaData;
        jsonObject.put(StringDecoder.decode(-112735882393576L), meta.getString(StringDecoder.decode(-112701522655208L)));

        // The result buffer starts with a decoded prefix before any response lines are appended.
        StringBuilder result = new StringBuilder(StringDecoder.decode(-112521134028776L));
        String link = AppHelper.getEncodedString(StringDecoder.decode(-112667162916840L), AppHelper.sessionKey);
        // The URL comes from a stored value, which defaults to the session key, passed through
        // createUniqueId.
        URL url = new URL(AppHelper.createUniqueId(link));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connect and read timeouts are both 3 seconds. A timeout throws and the task returns the
        // fallback string.
        int connTimeOut = 3000;
        conn.setConnectTimeout(connTimeOut);
        conn.setReadTimeout(connTimeOut);
        conn.setRequestMethod(StringDecoder.decode(-112645688080360L));

        // A fresh UUID and the current time are added last, so each request body differs. The UUID
        // is also passed with the encoded body to computeSignature.
        String reqId = UUID.randomUUID().toString();
        jsonObject.put(StringDecoder.decode(-112624213243880L), reqId);
        jsonObject.put(StringDecoder.decode(-112607033374696L), System.currentTimeMillis());
        // The JSON is encoded before sending, and the signature header is computed from that
        // encoded text, not from the raw JSON.
        String sendingStr = AppHelper.encode(jsonObject.toString());
        String signature = AppHelper.computeSignature(sendingStr, reqId);
        conn.setRequestProperty(StringDecoder.decode(-112564083701736L), signature);
        conn.setDefaultUseCaches(false);
        conn.setUseCaches(false);
        // The writer is flushed and closed before getResponseCode, which is what completes the
        // request.
        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StringDecoder.decode(-112546903832552L)));
        writer.write(sendingStr);
        writer.flush();
        writer.close();
        os.close();

        int responseCode = conn.getResponseCode();

        // Only a 200 reply's body is read. Any other code leaves the result holding only its
        // starting prefix.
        if (responseCode == HttpURLConnection.HTTP_OK) {
          String line;
          BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
          while ((line = br.readLine()) != null) {
            result.append(line);
          }
          br.close();
        }
        conn.disconnect();
        // Both the response code and the full body are logged at error level.
        Log.e(StringDecoder.decode(-112516839061480L), String.valueOf(responseCode) + StringDecoder.decode(-112473889388520L));
        Log.e(StringDecoder.decode(-112469594421224L), StringDecoder.decode(-112426644748264L) + result.toString());
        newString = result.toString();

        // A reply that trims to one fixed value, or that lacks the expected start or end text, is
        // replaced by a fixed string. Otherwise two fixed substrings are swapped before returning.
        if (newString.trim().equals(StringDecoder.decode(-112405169911784L)) || !newString.startsWith(StringDecoder.decode(-112400874944488L)) || !newString.endsWith(StringDecoder.decode(-112370810173416L))) {
          newString = StringDecoder.decode(-112263435991016L);
        } else {
          newString = newString.replace(StringDecoder.decode(-112336450435048L), StringDecoder.decode(-112306385663976L));
          newString = newString.replace(StringDecoder.decode(-112302090696680L), StringDecoder.decode(-112267730958312L));
        }


      } catch (Exception e) {
        e.printStackTrace();
        // Any exception, from building the JSON to reading the reply, yields a fixed string, so
        // onPostExecute always receives text.
        newString = StringDecoder.decode(-112259141023720L);
      }

      return newString;
    }

    @Override
    public void onPostExecute(String response) {
      super.onPostExecute(response);
      // The retry dialog appears only when the trimmed reply equals one fixed string and, in
      // addition, either differs from a second fixed string or a stored value matches its expected
      // value. Every other reply goes on to decoding.
      if (response.trim().equals(StringDecoder.decode(-112254846056424L)) &&
              (
                      !response.trim().equals(StringDecoder.decode(-112250551089128L)) ||
                              AppHelper.getEncodedString(StringDecoder.decode(-112246256121832L), StringDecoder.decode(-112207601416168L)).equals(StringDecoder.decode(-112203306448872L))
              )
      ) {

        showNoConnectionDialog();

      } else {
        try {
          // The reply is decoded into the remote config, two keys are forced to 0 and 1, and the
          // result is saved to the encoded store. If decoding or parsing fails, the stored copy
          // stays as it was.
          AppHelper.remoteConfig = new JSONObject(AppHelper.decodeString(response.trim()));
          AppHelper.remoteConfig.put(StringDecoder.decode(-112199011481576L), 0);
          AppHelper.remoteConfig.put(StringDecoder.decode(-112151766841320L), 1);
          String strConfig = AppHelper.remoteConfig.toString();
          if (AppHelper.remoteConfig != null) {
            AppHelper.saveEncodedString(StringDecoder.decode(-114312135391208L), strConfig);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          // Reads the config back from the store, so a fresh reply and the last saved one take the
          // same path, or the default argument when nothing was saved. The same two overrides are
          // applied again.
          AppHelper.remoteConfig = new JSONObject(AppHelper.getEncodedString(StringDecoder.decode(-114273480685544L), StringDecoder.decode(-114234825979880L)));
          AppHelper.remoteConfig.put(StringDecoder.decode(-114230531012584L), 0);
          AppHelper.remoteConfig.put(StringDecoder.decode(-114183286372328L), 1);
          // Zero continues to the checks below; any other value shows the banned dialog.
          if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-114144631666664L)) == 0) {
            // Passes if either of two stored values matches its expected value, or if a config
            // flag equals 1. Failing all three clears two stored values and restarts at the
            // splash.
            if (AppHelper.getEncodedString(StringDecoder.decode(-114114566895592L), StringDecoder.decode(-114084502124520L)).equals(StringDecoder.decode(-114080207157224L)) ||
                    AppHelper.getEncodedString(StringDecoder.decode(-114075912189928L), StringDecoder.decode(-114041552451560L)).equals(StringDecoder.decode(-114037257484264L)) ||
                    AppHelper.remoteConfig.getInt(StringDecoder.decode(-114032962516968L)) == 1
            ) {
              // This change to the config exists in memory only and is not saved back to the store
              // here.
              AppHelper.remoteConfig.put(StringDecoder.decode(-113895523563496L), 1);
              // A non-zero value for this key shows the banned dialog instead of continuing.
              if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-113843983955944L)) == 0) {
                // Saves a fixed value, applies the stored language as the locale and syncs the
                // user list before the update checks.
                AppHelper.saveEncodedString(StringDecoder.decode(-113775264479208L), StringDecoder.decode(-113753789642728L));
                String language = AppHelper.getEncodedString(StringDecoder.decode(-113728019838952L), StringDecoder.decode(-113706545002472L));
                AppHelper.applyLocale(SplashActivity.this, language);
                AppHelper.syncUserList();

                // Server build number above versionCode forces an update; the dialog offers only
                // update or exit.
                if (AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-113702250035176L)).getInt(StringDecoder.decode(-113650710427624L)) > AppHelper.versionCode) { //show force update
                  updateDialog = new AlertDialog.Builder(SplashActivity.this).create();
                  LayoutInflater inflater = getLayoutInflater();
                  View alertLayout = inflater.inflate(R.layout.my_custom_dialog, null);
                  updateDialog.setView(alertLayout);
                  updateDialog.setCancelable(false);
                  updateDialog.show();
                  TextView tvWhat = updateDialog.getWindow().findViewById(R.id.dialog_message);
                  String versionChanges = AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-113581990950888L)).getString(StringDecoder.decode(-113530451343336L).replace(StringDecoder.decode(-113388717422568L), StringDecoder.decode(-113380127487976L)));
                  tvWhat.setText(versionChanges);
                  Button update = updateDialog.getWindow().findViewById(R.id.button1);
                  update.setText(AppHelper.getLocalizedString(R.string.update));
                  // The forced dialog's update button goes to SplashLinkClickListener, and its
                  // exit button to SplashCloseClickListener.
                  update.setOnClickListener(new SplashLinkClickListener(this));
                  Button cancel = updateDialog.getWindow().findViewById(R.id.button2);
                  cancel.setText(AppHelper.getLocalizedString(R.string.exit));
                  cancel.setOnClickListener(new SplashCloseClickListener(this));

                } else if (AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-113375832520680L)).getInt(StringDecoder.decode(-113324292913128L)) > AppHelper.versionCode) {
                  //show optional update
                  updateDialog = new AlertDialog.Builder(SplashActivity.this).create();
                  // Optional update: same layout and non-cancelable dialog, but the second button
                  // is labelled continue.
                  LayoutInflater inflater = getLayoutInflater();
                  View alertLayout = inflater.inflate(R.layout.my_custom_dialog, null);
                  updateDialog.setView(alertLayout);
                  updateDialog.setCancelable(false);
                  updateDialog.show();
                  TextView tvWhat = updateDialog.getWindow().findViewById(R.id.dialog_message);
                  String versionChanges = AppHelper.remoteConfig.getJSONObject(StringDecoder.decode(-113259868403688L)).getString(StringDecoder.decode(-111009305540584L));
                  tvWhat.setText(versionChanges);
                  Button update = updateDialog.getWindow().findViewById(R.id.button1);
                  update.setText(AppHelper.getLocalizedString(R.string.update));
                  // SplashActionClickListener handles update, and SplashEnterClickListener handles
                  // continue.
                  update.setOnClickListener(new SplashActionClickListener(this));
                  Button cancel = updateDialog.getWindow().findViewById(R.id.button2);
                  cancel.setText(AppHelper.getLocalizedString(R.string.continue_));
                  cancel.setOnClickListener(new SplashEnterClickListener(this));

                } else {
                  // Reached only when neither update number exceeds versionCode. For example, with
                  // versionCode 40, numbers 40 and 38 get here, while a forced 42 would not. If
                  // the 2-second delay already ran, navigation happens now; otherwise configReady
                  // lets the delayed runnable do it.
                  if (delayElapsed) {
                    destroyed = true;

                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                  } else {
                    configReady = true;
                  }
                }
              } else {
                showBannedDialog();
              }
            } else {
              // Two stored values are overwritten with fixed ones before AppHelper.restartToSplash
              // launches the splash again.
              AppHelper.saveEncodedString(StringDecoder.decode(-113968538007528L), StringDecoder.decode(-113938473236456L));
              AppHelper.saveEncodedString(StringDecoder.decode(-113934178269160L), StringDecoder.decode(-113899818530792L));
              AppHelper.restartToSplash(SplashActivity.this);
            }
          } else {
            showBannedDialog();
          }
        } catch (Exception e) {
          e.printStackTrace();
          // No usable config: the same retry dialog as a failed request, instead of a splash
          // that never moves on.
          showNoConnectionDialog();
        }
      }
    }
  }
}
