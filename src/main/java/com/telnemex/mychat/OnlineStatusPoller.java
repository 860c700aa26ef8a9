/*
 * When the remote config enables it, this starts a CountDownTimer on the ChatActivity that asks
 * the server, over the shared socket, whether the active chat's partner is online. The timer is
 * kept in the activity's onlineStatusTimer field. Each reply sets isPartnerOnline on the activity,
 * and unless partnerTyping is set, the status text is rewritten on the main thread.
 */
package com.telnemex.mychat;

import android.os.CountDownTimer;

import app.chat.ui.AppHelper;
import socket.ServerConnection;
import socket.ServerResponseListener;
import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineStatusPoller implements Runnable {
  public final ChatActivity activity;

  public OnlineStatusPoller(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      // A zero flag disables polling. A missing key or an unloaded config throws into the outer
      // catch, and no timer is created.
      if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-38600451897320L)) != 0) {
        int pollSec = AppHelper.remoteConfig.getInt(StringDecoder.decode(-38484487780328L));
        // Ticks come every pollSec seconds for at most 20,000,000 ms. For example, pollSec 10
        // gives a tick every 10000 ms, about 2000 in all, and onFinish is empty.
        activity.onlineStatusTimer = new CountDownTimer(20000000, pollSec * 1000) {

          @Override
          public void onTick(long millisUntilFinished) {
            JSONObject jsonObject = new JSONObject();
            try {
              // The chat id is looked up afresh on each tick. On a lookup failure, the emit still
              // happens with an empty JSON object.
              int activeChatId = AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-38737890850792L)).getInt(StringDecoder.decode(-38690646210536L));
              jsonObject.put(StringDecoder.decode(-38798020392936L), activeChatId);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            ServerConnection connection = AppHelper.socketManager;
            // The tick is skipped while the socket is null or disconnected, and the next tick
            // retries.
            if (connection != null && connection.isConnected()) {
              AppHelper.socketManager.emit(StringDecoder.decode(-38677761308648L), jsonObject, new ServerResponseListener() {
                @Override
                public void onResponse(String name, Object key, Object response) {
                  try {
                    JSONObject res = new JSONObject(response.toString());
                    activity.isPartnerOnline = res.getBoolean(StringDecoder.decode(-38858149935080L));
                  } catch (JSONException e) {
                    // A malformed reply resets the flag to offline instead of leaving the previous
                    // state.
                    activity.isPartnerOnline = false;
                    e.printStackTrace();
                  }
                  // The callback arrives off the UI thread, so the view is updated via
                  // runOnUiThread and only while the partner is not shown as typing.
                  if (!activity.partnerTyping) {
                    activity.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        // The localized resource is used for online, and a decoded constant is
                        // used for offline.
                        String status = activity.isPartnerOnline ? AppHelper.getLocalizedString(R.string.online) : StringDecoder.decode(-38862444902376L);
                        activity.typingStatus.setText(status);
                      }
                    });
                  }
                }

              });
            }
          }

          @Override
          public void onFinish() {

          }
        };
        activity.onlineStatusTimer.start();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
