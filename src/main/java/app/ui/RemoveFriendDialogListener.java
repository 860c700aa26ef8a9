/*
 * Dialog listener that removes the chat in ChatListActivity.pendingChat from a JSON array stored
 * in preferences. It drops every entry equal to a decoded field of pendingChat, saves the filtered
 * array, reloads the chat list and shows a toast.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telnemex.mychat.R;

import org.elnebex.chat7.ChatListActivity;
import org.json.JSONArray;
import org.json.JSONException;

import strings.StringDecoder;

public class RemoveFriendDialogListener implements DialogInterface.OnClickListener {
    public final ChatListActivity activity;

    public RemoveFriendDialogListener(ChatListActivity chatListActivity) {
        this.activity = chatListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            JSONArray storedArray = new JSONArray(AppHelper.getPrefString(StringDecoder.decode(-122704501487592L), StringDecoder.decode(-122670141749224L)));
            JSONArray resultArray = new JSONArray();
            for (int index = 0; index < storedArray.length(); index++) {
                // For example, stored ["x","y"] with value "y" is saved as ["x"]. If the array is
                // empty, the loop never reads pendingChat and an empty array is saved.
                if (!storedArray.getString(index).equals(this.activity.pendingChat.getString(StringDecoder.decode(-122657256847336L)))) {
                    resultArray.put(storedArray.getString(index));
                }
            }
            AppHelper.savePrefString(StringDecoder.decode(-122610012207080L), resultArray.toString());
            this.activity.loadChats();
            Toast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_friend_remove), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            // A JSONException skips the save, the reload and the toast alike.
            e.printStackTrace();
        }
    }
}
