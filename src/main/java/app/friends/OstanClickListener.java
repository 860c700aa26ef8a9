/*
 * Handles the custom search option on NewChatFragment. Without a connected AppHelper.socketManager
 * it only shows a long error toast. When connected, a stored province of 0 opens the province
 * dialog first; any other value opens the custom search dialog. A failed read of "ostan" ends the
 * click silently.
 */
package app.friends;

import android.view.View;
import android.widget.Toast;

import app.chat.ui.AppHelper;

import com.telnemex.mychat.R;

import socket.ServerConnection;

import org.json.JSONException;

import toast.CustomToast;

public class OstanClickListener implements View.OnClickListener {

    public final NewChatFragment fragment;

    public OstanClickListener(NewChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ServerConnection connection = AppHelper.socketManager;
        if(connection != null && connection.isConnected()) {
            try {
                // Only exactly 0 counts as unset here, whereas HomeFragment treats any value of
                // zero or less as unknown.
                if (AppHelper.remoteConfig.getInt("ostan") == 0) {
                    NewChatFragment.showOstanDialog(fragment, fragment.activity);
                } else {
                    NewChatFragment.showCustomSearchDialog(fragment, fragment.activity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            CustomToast.makeText(fragment.activity, AppHelper.getLocalizedString(R.string.toast_internet_error), Toast.LENGTH_LONG, 3).show();
    }
}
