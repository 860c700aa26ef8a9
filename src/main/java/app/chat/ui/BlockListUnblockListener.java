/*
 * Unblocks the user selected on the block-list screen when a dialog button is clicked. Two JSON
 * arrays of user ids are read from AppHelper's encoded storage: the selected user's id is dropped
 * from the first and added, at most once, to the second. After both are saved, the screen's list
 * is refreshed, a toast is shown, and the dialog is closed whether or not the JSON work succeeded.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import strings.StringDecoder;
import toast.CustomToast;

import com.telnemex.mychat.BlockListActivity;
import com.telnemex.mychat.R;

import org.json.JSONArray;
import org.json.JSONException;

public class BlockListUnblockListener implements View.OnClickListener   {

    public final BlockListActivity activity;
    public final Dialog dialog;

    public BlockListUnblockListener(BlockListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONArray blocked = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-41727188088808L),StringDecoder.decode(-41697123317736L)));
            JSONArray newBlocked = new JSONArray();
            // Copies every entry except the selected user's id, so duplicates go too; for example
            // [a, b, a] without a becomes [b].
            for (int i = 0; i < blocked.length(); i++) {
                if(!blocked.getString(i).equals(this.activity.selectedUser.getString(StringDecoder.decode(-41684238415848L))))
                    newBlocked.put(blocked.getString(i));
            }
            AppHelper.saveEncodedString(StringDecoder.decode(-41636993775592L), newBlocked.toString());
            JSONArray receivedBlocks = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-41606929004520L), StringDecoder.decode(-41572569266152L)));
            boolean blockAlreadySend = false;
            // The scan stops at the first match, and the id is appended below only when no match
            // was found, so this array gains no duplicate.
            for (int i = 0; i < receivedBlocks.length(); i++) {
                if(receivedBlocks.getString(i).equals(this.activity.selectedUser.getString(StringDecoder.decode(-41559684364264L)))) {
                    blockAlreadySend = true;
                    break;
                }
            }
            if(!blockAlreadySend){
                receivedBlocks.put(this.activity.selectedUser.getString(StringDecoder.decode(-41512439724008L)));
                AppHelper.saveEncodedString(StringDecoder.decode(-41465195083752L), receivedBlocks.toString());
            }
            this.activity.refreshBlockList();
            CustomToast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_user_unblocked), Toast.LENGTH_LONG, 1).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the dialog closes even after a JSONException; a failure
        // after the first save leaves only the first array changed and shows no toast.
        dialog.dismiss();
    }
}
