package org.elnebex.chat7;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.telnemex.mychat.R;

import app.chat.ui.BaseActivity;
import app.ui.AppHelper;
import app.ui.FinishClickListener;

import org.json.JSONObject;

import static strings.StringDecoder.decode;

/**
 * Entry of this front-end: sends MainActivity's device report (DeviceInfoTask), fills
 * AppHelper.remoteConfig from the reply or from the stored copy, and opens MainActivity. With no
 * config at all a no-connection dialog offers retry or close.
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

    /** The device report of MainActivity; its reply is stored and loaded as the config. */
    public class StartupTask extends MainActivity.DeviceInfoTask {
        public StartupTask() {
            super(SplashActivity.this);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Without a reply the stored copy, if any, is the config.
            if (AppHelper.remoteConfig == null) {
                try {
                    AppHelper.remoteConfig = new JSONObject(AppHelper.getPrefString(decode(-116128906557416L), decode(-116090251851752L)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (AppHelper.remoteConfig != null) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
                return;
            }

            dialog = new Dialog(SplashActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_not_connection);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
