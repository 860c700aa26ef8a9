/*
 * Clears the open conversation in ChatActivity2. It empties an array field of AppHelper.cachedJson
 * and saves that whole object, then gives the activity and the shared message adapter a fresh
 * empty list and redraws them.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import strings.StringDecoder;
import toast.CustomToast;

import com.telnemex.mychat.ChatActivity2;
import com.telnemex.mychat.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ClearChatClickListener implements View.OnClickListener {
    public final ChatActivity2 activity;
    public final Dialog dialog;

    public ClearChatClickListener(ChatActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes even if the JSON update fails.
        this.dialog.dismiss();
        try {
            AppHelper.cachedJson.put(StringDecoder.decode(-46232608782312L), new JSONArray());
            // The storage key is a fixed prefix joined with a field read from the same cached
            // object, so the key varies with that field's value.
            AppHelper.saveEncodedString(StringDecoder.decode(-46206838978536L) + AppHelper.cachedJson.getString(StringDecoder.decode(-46181069174760L)), AppHelper.cachedJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new list is created rather than the old one cleared, so the old list object keeps its
        // items.
        this.activity.messages = new ArrayList<>();
        // The adapter is pointed at the new list (clearing only its old list left later replies,
        // appended to activity.messages, off the screen).
        ChatActivity2.messageAdapter.messages = this.activity.messages;
        // Static redraw of the activity's message view, run after the adapter already holds the
        // empty list.
        ChatActivity2.refreshMessages(this.activity);
        CustomToast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_clear_chat), Toast.LENGTH_LONG, 1).show();
    }
}
