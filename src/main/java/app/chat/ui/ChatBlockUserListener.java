/*
 * Handles a block click in ChatActivity2 for the user in AppHelper.cachedJson. That user's id is
 * filtered out of one stored JSON array and appended to a second, then the options menu is rebuilt
 * and a "blocked" toast is shown.
 */
package app.chat.ui;

import android.view.View;
import android.widget.Toast;

import strings.StringDecoder;
import toast.CustomToast;

import com.telnemex.mychat.ChatActivity2;
import com.telnemex.mychat.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ChatBlockUserListener implements View.OnClickListener {
    public final ChatActivity2 activity;

    public ChatBlockUserListener(ChatActivity2 activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        try {
            JSONArray blocked = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-48332847790056L),StringDecoder.decode(-48298488051688L)));
            JSONArray newBlocked = new JSONArray();
            // Rebuilds the first array without any entry equal to the id, removing every copy of
            // it.
            for (int i = 0; i < blocked.length(); i++) {
                if(!blocked.getString(i).equals(AppHelper.cachedJson.getString(StringDecoder.decode(-48285603149800L))))
                    newBlocked.put(blocked.getString(i));
            }
            AppHelper.saveEncodedString(StringDecoder.decode(-48238358509544L), newBlocked.toString());
            JSONArray receivedBlocks = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-48203998771176L), StringDecoder.decode(-48173934000104L)));
            // The id is appended with no presence check, so each click adds another copy to this
            // array.
            receivedBlocks.put(AppHelper.cachedJson.getString(StringDecoder.decode(-48161049098216L)));
            AppHelper.saveEncodedString(StringDecoder.decode(-48113804457960L), receivedBlocks.toString());
            this.activity.invalidateOptionsMenu();
            CustomToast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_user_blocked), Toast.LENGTH_LONG, 1).show();
        } catch (JSONException e) {
            // On a JSON error the remaining steps, including the menu refresh and the toast, are
            // skipped.
            e.printStackTrace();
        }
    }
}
