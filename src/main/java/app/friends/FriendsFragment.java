/*
 * Shows the friends tab: friends ordered by their latest chat message, newest first, with a coin
 * counter and an empty-state view. onCreateView wires the views, adapter and click listeners
 * before it calls loadFriends, which writes to the adapter and the empty view. loadFriends reads
 * the stored friend id list and each friend's stored chat record, ranks the friends by last
 * message date, replaces the adapter data and refreshes on the UI thread.
 */
package app.friends;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnemex.mychat.R;

import app.chat.ui.AppHelper;
import app.social.MyFriendsAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsFragment extends Fragment {
    public MyFriendsAdapter adapter;
    public ConstraintLayout toolbar;
    public TextView coinText;
    public LinearLayout emptyView;
    /**
     * Starts empty so the adapter built in onCreateView has data before loadFriends swaps in a new
     * array.
     */
    public JSONArray friends = new JSONArray();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView toolbarTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_friends, container, false);
        recyclerView = v.findViewById(R.id.rvMyFriendList);
        toolbar = v.findViewById(R.id.toolbar);
        progressBar = v.findViewById(R.id.connecting_progress);
        toolbarTitle = v.findViewById(R.id.toolbar_title);
        coinText = v.findViewById(R.id.txt_coin);
        emptyView = v.findViewById(R.id.not_found);
        v.findViewById(R.id.coin_box).setOnClickListener(new CoinBoxClickListener(this));
        toolbar.setBackgroundResource(R.color.white);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        adapter = new MyFriendsAdapter(getContext(), friends);
        recyclerView.setAdapter(adapter);
        adapter.clickListener = new FriendClickListener(this);
        if (AppHelper.isRefreshing) {
            AppHelper.mainActivity.showConnectedState();
        }else {
            AppHelper.mainActivity.showConnectingState();
        }
        try {
            // If reading the "coin" value throws, the coin text keeps whatever the layout gave it.
            coinText.setText(AppHelper.remoteConfig.getString("coin"));
        }catch(JSONException e) {
            e.printStackTrace();
        }
        // Must come after the adapter and emptyView are set, since loadFriends uses both.
        loadFriends();
        return v;
    }

    public FriendsFragment() {}

    public FriendsFragment(Activity activity) {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Pairs a friend's position in the stored id array with the date of its last chat. compareTo
     * orders by timestamp ascending, and equal timestamps compare as 0.
     */
    public class FriendTimestamp implements Comparable {
        public int index;
        public long timestamp;

        public FriendTimestamp(long timestamp, int index) {
            this.timestamp = timestamp;
            this.index = index;
        }

        @Override
        public int compareTo(Object o) {
            long otherTimestamp = ((FriendTimestamp) o).timestamp;
            return this.timestamp > otherTimestamp ? 1 : this.timestamp < otherTimestamp ? -1 : 0;
        }
    }

    public void loadFriends() {
        friends = new JSONArray();
        try {
            JSONArray array = new JSONArray(AppHelper.getEncodedString("friends", "[]"));
            int shownCount = 0;
            ArrayList timestamps = new ArrayList();
            JSONObject friend = null;
            // Filling from the last index means ties enter as indices 2,1,0; the stable sort keeps
            // that order, so reading the sort from its end yields tied friends in stored order
            // 0,1,2.
            for (int i = array.length() - 1; i >= 0; i--) {
                friend = new JSONObject(AppHelper.getEncodedString("chat_" + array.getString(i), "{}"));
                // A friend with an empty chats array gets timestamp 0 and so ranks below any
                // friend whose last date_time is positive. A record with no chats key throws here
                // and leaves the list empty.
                if (friend.getJSONArray("chats").length() != 0) {
                    // The last element of chats is taken as the newest message.
                    timestamps.add(new FriendTimestamp(friend.getJSONArray("chats").getJSONObject(friend.getJSONArray("chats").length() - 1).getLong("date_time"), i));
                } else {
                    timestamps.add(new FriendTimestamp(0, i));
                }
            }
            Collections.sort(timestamps);
            // Newest chats first, limited to the configured maximum
            for (int i = shownCount, j = timestamps.size() - 1; j >= 0; j--) {
                i++;
                if (i > AppHelper.remoteConfig.getInt("max_friends_show")) {
                    break;
                }
                // Each chosen record is read and parsed again rather than reused from the first
                // pass.
                friend = new JSONObject(AppHelper.getEncodedString("chat_" + array.getString(((FriendTimestamp) timestamps.get(j)).index), "{}"));
                friends.put(friend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.friends = friends;
        // Posting to the UI thread lets loadFriends run from a background thread; the empty view
        // shows only when the adapter reports zero items.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
