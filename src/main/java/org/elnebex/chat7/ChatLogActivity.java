package org.elnebex.chat7;

import android.os.Bundle;

import app.ui.AppHelper;

import org.json.JSONObject;

import static strings.StringDecoder.decode;

/**
 * Reopens the stored chat at the int extra position of ChatListActivity's list: its bot becomes
 * "f_user" and the chat screen shows the stored messages.
 */
public class ChatLogActivity extends ChatActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JSONObject chat = AppHelper.chatListActivity.chats.getJSONObject(getIntent().getIntExtra(decode(-121679754296040L), 0));
            AppHelper.remoteConfig.put("f_user", chat.getJSONObject(decode(-108320656013288L)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }
}
