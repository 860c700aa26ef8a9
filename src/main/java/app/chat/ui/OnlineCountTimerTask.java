/*
 * Restarts the periodic online-count request. It cancels any timer held in
 * AppHelper.onlineCountTimer. Then, if a remote config integer is nonzero, it starts a
 * CountDownTimer whose tick interval in seconds also comes from remote config. Each tick sends a
 * request over AppHelper.socketManager while it is connected, stores the integer from the reply in
 * AppHelper.onlineCount and writes it into the main screen's online users text on the UI thread.
 */
package app.chat.ui;

import android.app.Activity;
import android.os.CountDownTimer;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import socket.ServerResponseListener;
import strings.StringDecoder;

public class OnlineCountTimerTask implements Runnable {
    public final Activity activity;

    public OnlineCountTimerTask(Activity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        // Cancelling first means repeated runs, such as one per connect, never leave two timers
        // sending requests.
        if (AppHelper.onlineCountTimer != null) {
            AppHelper.onlineCountTimer.cancel();
            AppHelper.onlineCountTimer = null;
        }
        try {
            if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-7925795469288L)) != 0) {
                // The total of 20,000,000 ms is about 5.6 hours; after that onFinish does nothing
                // and ticks stop until this task runs again. The interval is seconds times 1000,
                // so a config value of 30 ticks every 30,000 ms.
                AppHelper.onlineCountTimer = new CountDownTimer(20000000, AppHelper.remoteConfig.getInt(StringDecoder.decode(-7814126319592L)) * 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // A tick while disconnected sends nothing and leaves the last count as it
                        // was.
                        if (AppHelper.socketManager != null && AppHelper.socketManager.isConnected()) {
                            AppHelper.socketManager.send(StringDecoder.decode(-7998809913320L), new JSONObject(), new ServerResponseListener() {
                                @Override
                                public void onResponse(String eventType, Object key, Object response) {

                                    try {
                                        JSONObject response_json = new JSONObject(response.toString());
                                        AppHelper.onlineCount = response_json.getInt(StringDecoder.decode(-8054644488168L));

                                    } catch (JSONException e) {
                                        // A reply that is not JSON or lacks the field sets the
                                        // count to 0, and the text is still updated with it.
                                        AppHelper.onlineCount = 0;
                                        e.printStackTrace();
                                    }

                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                // Any failure here, such as a null main screen or
                                                // plusFragment, is swallowed so later ticks still
                                                // run.
                                                Objects.requireNonNull(AppHelper.mainActivity.plusFragment).onlineUsersText.setText(" \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 " + AppHelper.onlineCount + " \u06a9\u0627\u0631\u0628\u0631 \u0622\u0646\u0644\u0627\u06cc\u0646 \u0647\u0633\u062a\u0646\u062f . ");
                                            } catch (Exception ignored) {

                                            }
                                        }
                                    });

                                }
                            });
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                }.start();
            }
        } catch (Exception e) {
            // An error reading the config leaves no timer at all, since the old one was already
            // cancelled above.
            e.printStackTrace();
        }
    }
}
