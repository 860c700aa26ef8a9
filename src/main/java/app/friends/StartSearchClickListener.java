/*
 * Starts a random chat search from NewChatFragment. Without a connected AppHelper.socketManager it
 * only shows a long error toast. When connected and the remote flag "show_profile_dialog" is set,
 * an incomplete profile opens the profile dialog instead of searching. Otherwise it starts
 * SearchingActivity and finishes the host activity. A missing or mistyped config key ends the
 * click with no feedback.
 */
package app.friends;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.chat.ui.AppHelper;

import com.telnemex.mychat.R;
import com.telnemex.mychat.SearchingActivity;

import socket.ServerConnection;

import org.json.JSONException;

import toast.CustomToast;

public class StartSearchClickListener implements View.OnClickListener {

    public final NewChatFragment fragment;

    public StartSearchClickListener(NewChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ServerConnection connection = AppHelper.socketManager;
        if(connection != null && connection.isConnected()) {
            try {
                // With the flag off, the profile is never checked and the search starts directly.
                if (AppHelper.remoteConfig.getBoolean("show_profile_dialog")) {
                    // The profile counts as incomplete if its picture was never changed (the
                    // sentinel timestamp) or the name still begins with the "USER-" prefix. Either
                    // one is enough to show the dialog.
                    if (AppHelper.remoteConfig.getString("profile_last_change").equals("0000-00-00 00:00:00") ||
                            AppHelper.remoteConfig.getString("name").startsWith("USER-")) {
                        NewChatFragment.showProfileDialog(fragment, fragment.activity);
                    } else {
                        Intent intent = new Intent(fragment.activity, SearchingActivity.class);
                        fragment.startActivity(intent);
                        fragment.activity.finish();
                    }
                } else {
                    Intent intent = new Intent(fragment.activity, SearchingActivity.class);
                    fragment.startActivity(intent);
                    fragment.activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            CustomToast.makeText(fragment.activity, AppHelper.getLocalizedString(R.string.toast_internet_error), Toast.LENGTH_LONG, 3).show();
    }
}
