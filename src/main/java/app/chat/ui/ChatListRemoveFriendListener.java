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
 * Confirms removing the long-pressed chat's user from the saved friends list, then reloads the
 * chat list (port of app.ui's RemoveFriendDialogListener, with the storage keys of
 * RemoveFriendListener).
 */
public class ChatListRemoveFriendListener implements DialogInterface.OnClickListener {
    public final ChatListActivity activity;

    public ChatListRemoveFriendListener(ChatListActivity chatListActivity) {
        this.activity = chatListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The stored list is rebuilt without the matching id; every duplicate of that id is
            // dropped as well.
            JSONArray storedArray = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-38991293921256L), StringDecoder.decode(-38956934182888L)));
            JSONArray resultArray = new JSONArray();
            for (int index = 0; index < storedArray.length(); index++) {
                if (!storedArray.getString(index).equals(this.activity.currentObject.getString(StringDecoder.decode(-38944049281000L)))) {
                    resultArray.put(storedArray.getString(index));
                }
            }
            // The list is saved before loadChats, so the reload reads the updated value.
            AppHelper.saveEncodedString(StringDecoder.decode(-38896804640744L), resultArray.toString());
            this.activity.loadChats();
            CustomToast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_friend_remove), Toast.LENGTH_LONG, 1).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
