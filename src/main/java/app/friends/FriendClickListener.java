/*
 * Opens the chat screen for a tapped friend row. The row's JSON is handed over through a shared
 * static field, not through the intent, and the intent only marks the chat list as the screen it
 * came from.
 */
package app.friends;

import android.content.Intent;
import android.view.View;

import com.telnemex.mychat.ChatActivity;

import app.chat.ui.AppHelper;
import app.social.MyFriendsAdapter;

import org.json.JSONObject;

public class FriendClickListener implements MyFriendsAdapter.OnFriendClickListener {
    public final FriendsFragment fragment;

    public FriendClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, JSONObject item, int position) {
        AppHelper.cachedJson = item;
        Intent intent = new Intent(this.fragment.getContext(), ChatActivity.class);
        intent.putExtra("previous_activity", "chat_list");
        this.fragment.startActivity(intent);
    }
}
