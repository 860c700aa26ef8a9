/*
 * Starts OnlineUsersActivity from NewChatFragment and finishes the fragment's host activity, so
 * the list replaces the current screen instead of stacking on it.
 */
package app.friends;

import android.content.Intent;
import android.view.View;

import com.telnemex.mychat.OnlineUsersActivity;

public class OnlineUsersClickListener implements View.OnClickListener {

    public final NewChatFragment fragment;

    public OnlineUsersClickListener(NewChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, OnlineUsersActivity.class);
        fragment.startActivity(intent);
        fragment.activity.finish();
    }
}
