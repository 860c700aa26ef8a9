package org.elnebex.chat7;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.telnemex.mychat.R;

import app.chat.ui.BaseActivity;
import app.ui.AppHelper;
import app.ui.FinishClickListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import static strings.StringDecoder.decode;

/**
 * Entry of this front-end: sends the start-up request through AppHelper (the same device report
 * MainActivity.DeviceInfoTask posts), fills AppHelper.remoteConfig from the reply or from the
 * stored copy, and opens MainActivity. With no config at all a no-connection dialog offers retry
 * or close.
 */
public class SplashActivity extends BaseActivity {
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppHelper.registerAndApplyLocale(this, 2);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A fresh start lets MainStatusUpdater jump to the chats once.
        AppHelper.ready = true;
        new StartupTask().execute();
    }

    public class StartupTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... voids) {
            try {
                String androidId = Settings.Secure.getString(getContentResolver(), decode(-115166833883112L));

                JSONObject postData = new JSONObject();
                postData.put(decode(-115119589242856L), decode(-115089524471784L));
                postData.put(decode(-115029394929640L), getPackageName());
                postData.put(decode(-114973560354792L), AppHelper.limit);
                postData.put(decode(-114917725779944L), AppHelper.apiKey);
                postData.put(decode(-114861891205096L), androidId);
                postData.put(decode(-114814646564840L), AppHelper.getSignatureHash());
                postData.put(decode(-114793171728360L), Build.VERSION.SDK_INT);
                postData.put(decode(-114775991859176L), Build.MANUFACTURER);
                postData.put(decode(-114720157284328L), Build.MODEL);
                postData.put(decode(-114694387480552L), AppHelper.getSimOperator(SplashActivity.this));
                postData.put(decode(-114655732774888L), new JSONArray().toString());
                postData.put(decode(-114608488134632L), AppHelper.getPrefString(decode(-114544063625192L), decode(-114479639115752L)));
                postData.put(decode(-114475344148456L), AppHelper.getPrefString(decode(-114436689442792L), decode(-114398034737128L)));

                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;
                postData.put(decode(-114393739769832L), metaData.getString(decode(-114359380031464L)));

                URL url = new URL(AppHelper.appendRandomUuid(AppHelper.getPrefString(decode(-116524043548648L), AppHelper.languageKey)));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                connection.setRequestMethod(decode(-116502568712168L));

                String uuid = UUID.randomUUID().toString();
                postData.put(decode(-116481093875688L), uuid);
                postData.put(decode(-116463914006504L), System.currentTimeMillis());

                String encryptedString = AppHelper.encodeForPrefs(postData.toString());
                connection.setRequestProperty(decode(-116420964333544L), AppHelper.hashWithSalt(encryptedString, uuid));
                connection.setDefaultUseCaches(false);
                connection.setUseCaches(false);

                OutputStream outputStream = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, decode(-116403784464360L)));
                writer.write(encryptedString);
                writer.flush();
                writer.close();
                outputStream.close();

                String response = decode(-116378014660584L);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response += line;
                    }
                }

                if (response.trim().equals(decode(-116373719693288L)) || !response.startsWith(decode(-116369424725992L)) ||
                        !response.endsWith(decode(-116339359954920L))) {
                    return decode(-116231985772520L);
                }
                return response.replace(decode(-116305000216552L), decode(-116274935445480L))
                        .replace(decode(-116270640478184L), decode(-116236280739816L));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return decode(-116227690805224L);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Same acceptance rule and storage as MainActivity.DeviceInfoTask: a good reply is
            // stored, and the config is then read back from the stored copy.
            if (result.trim().equals(decode(-116223395837928L)) == false ||
                    (result.trim().equals(decode(-116219100870632L)) &&
                            !AppHelper.getPrefString(decode(-116214805903336L), decode(-116176151197672L)).equals(decode(-116171856230376L)))) {
                try {
                    AppHelper.remoteConfig = new JSONObject(AppHelper.decodeStoredValue(result.trim()));
                    AppHelper.savePrefString(decode(-116167561263080L), AppHelper.remoteConfig.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                AppHelper.remoteConfig = new JSONObject(AppHelper.getPrefString(decode(-116128906557416L), decode(-116090251851752L)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AppHelper.remoteConfig != null) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
                return;
            }

            dialog = new Dialog(SplashActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_not_connection);
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            Button retry = dialog.findViewById(R.id.btnRetry);
            Button close = dialog.findViewById(R.id.btnContinue);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    new StartupTask().execute();
                }
            });
            close.setOnClickListener(new FinishClickListener(SplashActivity.this));
            dialog.show();
        }
    }
}
