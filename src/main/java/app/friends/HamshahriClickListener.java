/*
 * Handles the same-province chat option on NewChatFragment. Nothing happens unless
 * AppHelper.socketManager exists and reports a connection; otherwise a long error toast is shown.
 * When connected, the stored province ("ostan") decides the path: zero opens the province dialog,
 * and any other value starts HamshahriActivity and finishes the host activity.
 */
package app.friends;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.chat.ui.AppHelper;

import com.telnemex.mychat.HamshahriActivity;
import com.telnemex.mychat.R;

import socket.ServerConnection;

import org.json.JSONException;

import toast.CustomToast;

public class HamshahriClickListener implements View.OnClickListener {

    public final NewChatFragment fragment;

    public HamshahriClickListener(NewChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ServerConnection connection = AppHelper.socketManager;
        if(connection != null && connection.isConnected()) {
            try {
                // A province of 0 counts as unset, so the user is asked for it before matching by
                // province can start.
                if (AppHelper.remoteConfig.getInt("ostan") == 0) {
                    NewChatFragment.showOstanDialog(fragment, fragment.activity);
                } else {
                    Intent intent = new Intent(fragment.activity, HamshahriActivity.class);
                    fragment.startActivity(intent);
                    fragment.activity.finish();
                }
            } catch (JSONException e) {
                // If the "ostan" key cannot be read as an int, the click ends here with no
                // navigation and no toast.
                e.printStackTrace();
            }
        } else
            CustomToast.makeText(fragment.activity, AppHelper.getLocalizedString(R.string.toast_internet_error), Toast.LENGTH_LONG, 3).show();
    }

}
