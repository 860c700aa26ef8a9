/*
 * When the remote config enables it, this starts a CountDownTimer on the ChatActivity2 that sends
 * the active chat's id over the shared socket once every configured number of seconds and shows
 * the partner's online state from each reply. The timer is stored in the activity's
 * onlineStatusTimer field. The reply handler writes isOnline on the activity and touches the
 * typingStatus view only through runOnUiThread, and only while isTyping is false.
 */
package com.telnemex.mychat;

import android.os.CountDownTimer;

import app.chat.ui.AppHelper;
import socket.ServerConnection;
import socket.ServerResponseListener;
import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity2OnlineStatusPoller implements Runnable {
  public final ChatActivity2 activity;

  public ChatActivity2OnlineStatusPoller(ChatActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      // A flag of zero in the remote config turns polling off. A missing key, or a config that was
      // never loaded, throws and ends in the outer catch, so no timer starts.
      if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-47100192176104L)) != 0) {
        int pollSec = AppHelper.remoteConfig.getInt(StringDecoder.decode(-46984228059112L));
        // The 20,000,000 ms total bounds how long ticks keep coming, and the interval is pollSec
        // seconds. For example, 5 from the config gives a tick every 5000 ms, about 4000 ticks
        // before onFinish, which does nothing.
        activity.onlineStatusTimer = new CountDownTimer(20000000, pollSec * 1000) {

          @Override
          public void onTick(long millisUntilFinished) {
            JSONObject jsonObject = new JSONObject();
            try {
              // The chat id is read again from the cached JSON on every tick, so a change there
              // affects the next request. If the lookup fails, the request goes out with an empty
              // object.
              int activeChatId = AppHelper.cachedJson.getJSONObject(StringDecoder.decode(-47237631129576L)).getInt(StringDecoder.decode(-47190386489320L));
              jsonObject.put(StringDecoder.decode(-49496783927272L), activeChatId);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            ServerConnection connection = AppHelper.socketManager;
            // Without a connected socket the tick sends nothing, and the next tick tries again.
            if (connection != null && connection.isConnected()) {
              AppHelper.socketManager.emit(StringDecoder.decode(-47177501587432L), jsonObject, new ServerResponseListener() {
                @Override
                public void onResponse(String name, Object key, Object response) {
                  // The reply carries the partner's online flag, as OnlineStatusPoller reads it.
                  try {
                    activity.isOnline = new JSONObject(response.toString()).getBoolean(StringDecoder.decode(-38858149935080L));
                  } catch (JSONException e) {
                    // A reply that cannot be parsed counts as offline rather than keeping the
                    // earlier value.
                    activity.isOnline = false;
                    e.printStackTrace();
                  }
                  // Skipped while the typing text is shown; the UI update has to be posted to the main
                  // thread.
                  if (!activity.isTyping) {
                    activity.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        // The online text comes from a localized resource, while the offline text
                        // is a decoded constant.
                        String status = activity.isOnline ? AppHelper.getLocalizedString(R.string.online) : StringDecoder.decode(-49501078894568L);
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
