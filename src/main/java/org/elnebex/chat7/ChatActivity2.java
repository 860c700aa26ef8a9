package org.elnebex.chat7;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.MessageAdapter;
import app.chat.ui.BaseActivity;
import app.model.Message;
import app.ui.AdapterRefreshTask;
import app.ui.AppHelper;
import app.ui.ChatActivityLaunchListener;
import app.ui.ChatActivityOpenListener;
import app.ui.ChatActivityTapListener;
import app.ui.ChatBackClickListener;
import app.ui.ChatImageRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static strings.StringDecoder.decode;

/**
 * Chat with the bot chosen on the search screens, handed over as "f_user" in
 * AppHelper.remoteConfig. Sent messages go into the stored chat record of that bot, under the keys
 * ChatListActivity.loadChats reads, and are shown again whenever the chat reopens.
 */
public class ChatActivity2 extends BaseActivity {
    /**
     * Static so AdapterRefreshTask can redraw the list; replaced on every onCreate.
     */
    public static MessageAdapter adapter;
    public CircleImageView profileImage;
    public TextView profileName, typingStatus;
    public EditText messageInput;
    public ImageView sendButton, mediaButton;
    public ListView messageList;
    public List<Message> messages = new ArrayList<>();
    public JSONObject user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppHelper.registerAndApplyLocale(this, 3);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AppHelper.chatActivity = this;
        setContentView(R.layout.activity_chat);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ChatBackClickListener(this));
        messageList = findViewById(R.id.rvMessages);
        sendButton = findViewById(R.id.btn_send);
        mediaButton = findViewById(R.id.btn_media);
        messageInput = findViewById(R.id.text_content);
        profileImage = findViewById(R.id.profile);
        profileName = findViewById(R.id.profile_name);
        typingStatus = findViewById(R.id.typing_status);
        // Picture, name and status of the header all open the bot's profile.
        profileImage.setOnClickListener(new ChatActivityLaunchListener(this));
        profileName.setOnClickListener(new ChatActivityOpenListener(this));
        typingStatus.setOnClickListener(new ChatActivityTapListener(this));
        typingStatus.setText(AppHelper.getLocalizedString(R.string.online));
        mediaButton.setVisibility(View.GONE);

        try {
            user = AppHelper.remoteConfig.getJSONObject("f_user");
            profileName.setText(user.getString("name"));
            Glide.with(this).load(AppHelper.buildRandomizedText(user.getInt("id"), user.getString("profile_last_change"))).timeout(3000).placeholder(R.drawable.default_profile).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new ChatImageRequestListener(this)).dontAnimate().into(profileImage);
            JSONArray stored = loadRecord().optJSONArray(decode(-119779628759016L));
            for (int i = 0; stored != null && i < stored.length(); i++) {
                JSONObject message = stored.getJSONObject(i);
                messages.add(new Message(i + 1, AppHelper.formatChatTime(message.getLong(decode(-119702319347688L))), 0, message.getString("content"), true, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter = new MessageAdapter(this, messages);
        messageList.setAdapter(adapter);
        messageList.setSelection(adapter.getCount() - 1);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    /**
     * The stored record of this bot's chat; an empty one before the first message.
     */
    public JSONObject loadRecord() throws JSONException {
        return new JSONObject(AppHelper.getPrefString(decode(-119818283464680L) + user.getInt("id"), "{}"));
    }

    public void sendMessage() {
        String text = messageInput.getText().toString().trim();
        if (text.length() == 0 || user == null) {
            return;
        }
        long now = System.currentTimeMillis();
        messages.add(new Message(messages.size() + 1, AppHelper.formatChatTime(now), 0, text, true, 0));
        messageInput.setText("");
        runOnUiThread(new AdapterRefreshTask(this));
        messageList.setSelection(adapter.getCount() - 1);
        // Read by StartChatItemFragment: once a message is sent, the free chats end where "is_ir" is 1.
        AppHelper.savePrefString("message_sent", String.valueOf(true));
        try {
            String chatId = String.valueOf(user.getInt("id"));
            JSONObject record = loadRecord();
            JSONArray stored = record.optJSONArray(decode(-119779628759016L));
            if (stored == null) {
                stored = new JSONArray();
            }
            JSONObject message = new JSONObject();
            message.put(decode(-119702319347688L), now);
            message.put("content", text);
            stored.put(message);
            record.put(decode(-119779628759016L), stored);
            record.put(decode(-108320656013288L), user);
            // The chat is open, so nothing in it is unread.
            record.put(decode(-108251936536552L), 0);
            AppHelper.savePrefString(decode(-119818283464680L) + chatId, record.toString());

            JSONArray chatIds = new JSONArray(AppHelper.getPrefString(decode(-122064551360488L), "[]"));
            for (int i = 0; i < chatIds.length(); i++) {
                if (chatIds.getString(i).equals(chatId)) {
                    return;
                }
            }
            chatIds.put(chatId);
            AppHelper.savePrefString(decode(-122064551360488L), chatIds.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the profile of the bot, which ProfileActivity reads from "f_user" while chatActivity is
     * set.
     */
    public void handleViewClick() {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Opened from the search screens ("previous_activity" is "searching"), Back goes on
        // searching; a stored chat returns to the chat list.
        if ("searching".equals(getIntent().getStringExtra("previous_activity"))) {
            startActivity(new Intent(this, SearchingActivity.class));
        } else {
            startActivity(new Intent(this, ChatListActivity.class));
        }
        finish();
    }
}
