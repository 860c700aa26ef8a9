/*
 * Runs when the chat list's block confirmation is accepted. It takes the user id from the
 * activity's currentObject, saves the stored friends array again without that id, appends the id
 * to the stored blocked array, then reloads the chat list and shows a toast. Both arrays are read
 * through AppHelper's encoded storage with a fallback value and written back as JSON text.
 */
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
 * Confirms blocking the long-pressed chat of the chat list: its user is moved from the saved
 * friends list to the saved blocked list, then the list is reloaded (port of app.ui's
 * BlockUserDialogListener, with the storage keys of BlockUserListener).
 */
public class ChatListBlockUserListener implements DialogInterface.OnClickListener {
    public final ChatListActivity activity;

    public ChatListBlockUserListener(ChatListActivity chatListActivity) {
        this.activity = chatListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            JSONArray storedArray = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-39240402024424L), StringDecoder.decode(-39206042286056L)));
            JSONArray resultArray = new JSONArray();
            for (int index = 0; index < storedArray.length(); index++) {
                // Each entry equal to the chat's id is skipped, so duplicates of it are dropped
                // too, and the rest keep their order.
                if (!storedArray.getString(index).equals(this.activity.currentObject.getString(StringDecoder.decode(-39193157384168L)))) {
                    resultArray.put(storedArray.getString(index));
                }
            }
            AppHelper.saveEncodedString(StringDecoder.decode(-39145912743912L), resultArray.toString());
            // The friends list is already saved here, so a JSONException from now on leaves the
            // user out of friends but not yet blocked.
            resultArray = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-39111553005544L), StringDecoder.decode(-39081488234472L)));
            resultArray.put(this.activity.currentObject.getString(StringDecoder.decode(-39068603332584L)));
            AppHelper.saveEncodedString(StringDecoder.decode(-39021358692328L), resultArray.toString());
            // Both saves come before the reload, so loadChats reads the updated lists.
            this.activity.loadChats();
            CustomToast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_user_blocked), Toast.LENGTH_LONG, 1).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
