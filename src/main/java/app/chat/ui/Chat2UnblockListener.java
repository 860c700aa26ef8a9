/*
 * Unblocks the user of the open ChatActivity2 conversation, whose id is read from
 * AppHelper.cachedJson. The id is filtered out of one stored JSON array and added to a second one
 * only if absent. Then the options menu is rebuilt and a toast is shown; JSON errors are printed
 * and end the work early.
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

public class Chat2UnblockListener implements View.OnClickListener  {

    public final ChatActivity2 activity;

    public Chat2UnblockListener(ChatActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        try {
            JSONArray blocked = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-46528961525736L),StringDecoder.decode(-46498896754664L)));
            JSONArray newBlocked = new JSONArray();
            // Keeps every entry that differs from the cached user's id, so all copies of that id
            // are removed.
            for (int i = 0; i < blocked.length(); i++) {
                if(!blocked.getString(i).equals(AppHelper.cachedJson.getString(StringDecoder.decode(-46486011852776L))))
                    newBlocked.put(blocked.getString(i));
            }
            AppHelper.saveEncodedString(StringDecoder.decode(-46438767212520L), newBlocked.toString());
            JSONArray receivedBlocks = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-46408702441448L), StringDecoder.decode(-46374342703080L)));
            boolean blockAlreadySend = false;
            // Search for the id first, so that repeated unblocks do not append it twice.
            for (int i = 0; i < receivedBlocks.length(); i++) {
                if(receivedBlocks.getString(i).equals(AppHelper.cachedJson.getString(StringDecoder.decode(-46361457801192L)))) {
                    blockAlreadySend = true;
                    break;
                }
            }
            if(!blockAlreadySend){
                receivedBlocks.put(AppHelper.cachedJson.getString(StringDecoder.decode(-46314213160936L)));
                AppHelper.saveEncodedString(StringDecoder.decode(-46266968520680L), receivedBlocks.toString());
            }
            // Makes the activity recreate its options menu so that it is built again after the
            // lists change.
            activity.invalidateOptionsMenu();
            CustomToast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_user_unblocked), Toast.LENGTH_LONG, 1).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
