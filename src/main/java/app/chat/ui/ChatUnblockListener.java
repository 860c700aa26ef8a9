/*
 * Unblocks the user in AppHelper.cachedJson from ChatActivity. The id is filtered out of one
 * stored JSON array and added to a second array only when absent. The activity then refreshes its
 * user state and a toast is shown; any JSON error skips the remaining steps.
 */
package app.chat.ui;

import android.view.View;
import android.widget.Toast;

import strings.StringDecoder;
import toast.CustomToast;

import com.telnemex.mychat.ChatActivity;
import com.telnemex.mychat.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ChatUnblockListener  implements View.OnClickListener  {

    public final ChatActivity activity;

    public ChatUnblockListener(ChatActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        try {
            JSONArray blocked = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-37436515760104L),StringDecoder.decode(-37406450989032L)));
            JSONArray newBlocked = new JSONArray();
            // Keeps only entries that differ from the id, so every copy of it is removed from the
            // first array.
            for (int i = 0; i < blocked.length(); i++) {
                if(!blocked.getString(i).equals(AppHelper.cachedJson.getString(StringDecoder.decode(-37393566087144L))))
                    newBlocked.put(blocked.getString(i));
            }
            AppHelper.saveEncodedString(StringDecoder.decode(-39545344702440L), newBlocked.toString());
            JSONArray receivedBlocks = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-39515279931368L), StringDecoder.decode(-39480920193000L)));
            boolean blockAlreadySend = false;
            // Stops at the first match; the append below happens only when none was found.
            for (int i = 0; i < receivedBlocks.length(); i++) {
                if(receivedBlocks.getString(i).equals(AppHelper.cachedJson.getString(StringDecoder.decode(-39468035291112L)))) {
                    blockAlreadySend = true;
                    break;
                }
            }
            if(!blockAlreadySend){
                receivedBlocks.put(AppHelper.cachedJson.getString(StringDecoder.decode(-39420790650856L)));
                AppHelper.saveEncodedString(StringDecoder.decode(-39373546010600L), receivedBlocks.toString());
            }
            // Updates the activity's state only after both arrays are saved.
            this.activity.refreshUserState();
            CustomToast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_user_unblocked), Toast.LENGTH_LONG, 1).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
