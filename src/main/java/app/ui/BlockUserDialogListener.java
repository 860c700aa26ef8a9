/*
 * Dialog listener that blocks the chat partner held in ChatListActivity.pendingChat. It removes
 * that chat's decoded field value from one JSON array stored in preferences and appends the value
 * to a second stored array. It then reloads the chat list and shows a toast. Both arrays are read
 * as JSON strings through AppHelper, using decoded keys and defaults.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telnemex.mychat.R;

import org.elnebex.chat7.ChatListActivity;
import org.json.JSONArray;
import org.json.JSONException;

import strings.StringDecoder;

public class BlockUserDialogListener implements DialogInterface.OnClickListener {
    public final ChatListActivity activity;

    public BlockUserDialogListener(ChatListActivity chatListActivity) {
        this.activity = chatListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            JSONArray storedArray = new JSONArray(AppHelper.getPrefString(StringDecoder.decode(-122953609590760L), StringDecoder.decode(-122919249852392L)));
            JSONArray resultArray = new JSONArray();
            for (int index = 0; index < storedArray.length(); index++) {
                // String.equals drops every copy of the value and keeps the rest in order. For
                // example, stored ["a","b","a"] with value "a" is saved as ["b"].
                if (!storedArray.getString(index).equals(this.activity.pendingChat.getString(StringDecoder.decode(-122906364950504L)))) {
                    resultArray.put(storedArray.getString(index));
                }
            }
            AppHelper.savePrefString(StringDecoder.decode(-122859120310248L), resultArray.toString());
            resultArray = new JSONArray(AppHelper.getPrefString(StringDecoder.decode(-122824760571880L), StringDecoder.decode(-122794695800808L)));
            resultArray.put(this.activity.pendingChat.getString(StringDecoder.decode(-122781810898920L)));
            AppHelper.savePrefString(StringDecoder.decode(-122734566258664L), resultArray.toString());
            // The reload runs after both saves so the list shows them. A JSONException at any
            // point stops the remaining steps but keeps any save already made.
            this.activity.loadChats();
            Toast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_user_blocked), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
