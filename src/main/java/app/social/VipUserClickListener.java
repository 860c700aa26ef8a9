/*
 * Handles a tap on a VIP user row. When the remote config's time_stamp is below sub_date, it
 * builds a new chat JSON for that user, stores it in AppHelper.cachedJson for the chat screen,
 * starts ChatActivity and finishes the main activity; otherwise it opens the subscription screen.
 */
package app.social;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.telnemex.mychat.ChatActivity;

import app.chat.ui.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipUserClickListener implements View.OnClickListener {
    public final int position;

    public VipUserClickListener(VipUserAdapter vipUserAdapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {

            // proceeds to messaging screen
            if (AppHelper.remoteConfig.getLong("time_stamp") < AppHelper.remoteConfig.getLong("sub_date")) {

                final JSONObject user = AppHelper.remoteConfig.getJSONArray("vip_users").getJSONObject(position);
                JSONObject chat = new JSONObject();

                try {
                    chat.put("other_user", user);
                    // The channel id is the user_id text followed by the other user's id; for
                    // example, 12 and 34 give 1234.
                    chat.put("channel_id", AppHelper.remoteConfig.getString("user_id") + user.getString("id"));
                    chat.put("chats", new JSONArray());
                    chat.put("unread_count", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("current_chat->", chat.toString());

                // sets the chat to be opened by the chat screen
                AppHelper.cachedJson = chat;

                Intent goToChat = new Intent(AppHelper.mainActivity, ChatActivity.class);
                goToChat.putExtra("previous_activity", "searching");

                AppHelper.mainActivity.startActivity(goToChat);
                AppHelper.mainActivity.finish();

            } else {
                AppHelper.mainActivity.showSubscription();
            }
        } catch (JSONException e) {
            // A missing config value ends up here and is only printed, so neither screen opens.
            e.printStackTrace();
        }
    }
}
