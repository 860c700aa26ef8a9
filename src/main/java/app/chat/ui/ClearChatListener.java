/*
 * Click listener that empties the cached chat's message array. It dismisses the dialog, replaces
 * one field of AppHelper.cachedJson with an empty JSON array and saves the whole object. It then
 * gives both the activity and ChatActivity.chatAdapter one new empty list, redraws and shows a
 * toast.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.telnemex.mychat.ChatActivity;
import com.telnemex.mychat.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import strings.StringDecoder;
import toast.CustomToast;

public class ClearChatListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final Dialog dialog;

    public ClearChatListener(ChatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        try {
            // put replaces whatever array was stored under that key in the cached object.
            AppHelper.cachedJson.put(StringDecoder.decode(-39339186272232L), new JSONArray());
            // The storage key joins a fixed prefix with another cachedJson field, so which saved
            // entry is overwritten depends on that field's value.
            AppHelper.saveEncodedString(StringDecoder.decode(-39313416468456L) + AppHelper.cachedJson.getString(StringDecoder.decode(-39287646664680L)), AppHelper.cachedJson.toString());
        } catch (JSONException e) {
            // A JSON error is only printed; the in-memory list below is still cleared and the
            // toast still shown.
            e.printStackTrace();
        }

        activity.messages = new ArrayList<>();
        // The adapter is pointed at the new list (clearing only its old list left later messages,
        // appended to activity.messages, off the screen).
        ChatActivity.chatAdapter.messages = activity.messages;
        // Called only after both references point to the same new list, so the refresh works from
        // the empty list.
        activity.refreshAdapter();

        CustomToast.makeText(activity, AppHelper.getLocalizedString(R.string.toast_clear_chat), Toast.LENGTH_LONG, 1).show();
    }
}
