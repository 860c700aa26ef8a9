/*
 * Dialog listener that empties one array field of ChatListActivity.pendingChat. It then saves the
 * whole chat JSON back to preferences under a key made of a decoded prefix plus the value of a
 * decoded field.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telnemex.mychat.R;

import org.elnebex.chat7.ChatListActivity;
import org.json.JSONArray;
import org.json.JSONException;

import strings.StringDecoder;

public class ClearChatDialogListener implements DialogInterface.OnClickListener {
    public final ChatListActivity activity;

    public ClearChatDialogListener(ChatListActivity chatListActivity) {
        this.activity = chatListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // put replaces whatever that key held with a new empty array.
            this.activity.pendingChat.put(StringDecoder.decode(-122455393384424L), new JSONArray());
            AppHelper.savePrefString(StringDecoder.decode(-122429623580648L) + this.activity.pendingChat.getString(StringDecoder.decode(-122403853776872L)), this.activity.pendingChat.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These run outside the try, so the list reloads and the toast shows even when the save
        // failed.
        this.activity.loadChats();
        Toast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_clear_chat), Toast.LENGTH_LONG).show();
    }
}
