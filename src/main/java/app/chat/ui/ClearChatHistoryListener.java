package app.chat.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telnemex.mychat.ChatListActivity;
import com.telnemex.mychat.R;

import org.json.JSONArray;
import org.json.JSONException;

import strings.StringDecoder;
import toast.CustomToast;

/**
 * Confirms clearing the long-pressed chat of the chat list: its message array is replaced with an
 * empty one and the chat is stored again (port of app.ui's ClearChatDialogListener, with the
 * storage keys of ClearChatListener).
 */
public class ClearChatHistoryListener implements DialogInterface.OnClickListener {
    public final ChatListActivity activity;

    public ClearChatHistoryListener(ChatListActivity chatListActivity) {
        this.activity = chatListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.activity.currentObject.put(StringDecoder.decode(-39339186272232L), new JSONArray());
            // The storage key is a prefix followed by the chat's own id, so only this chat's entry
            // is overwritten.
            AppHelper.saveEncodedString(StringDecoder.decode(-39313416468456L) + this.activity.currentObject.getString(StringDecoder.decode(-39287646664680L)), this.activity.currentObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.loadChats();
        CustomToast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_clear_chat), Toast.LENGTH_LONG, 1).show();
    }
}
