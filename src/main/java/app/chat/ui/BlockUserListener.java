/*
 * On a click, moves one entry from the stored friends list to the stored blocked list, leaves the
 * chat and shows a toast. Both lists are JSON arrays read and written through AppHelper's encoded
 * storage. The entry is the string read from AppHelper.cachedJson under one key, and the friends
 * list is saved before the blocked list is read.
 */
package app.chat.ui;

import android.view.View;
import android.widget.Toast;

import com.telnemex.mychat.ChatActivity;
import com.telnemex.mychat.R;

import org.json.JSONArray;
import org.json.JSONException;

import strings.StringDecoder;
import toast.CustomToast;

public class BlockUserListener implements View.OnClickListener {
    public final ChatActivity activity;

    public BlockUserListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        try {
            // If the stored text does not parse as a JSON array, the JSONException skips every
            // later step, so neither list changes and the chat stays open.
            JSONArray friendsArray = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-39240402024424L), StringDecoder.decode(-39206042286056L)));
            JSONArray friendsArrayNew = new JSONArray();
            for (int i = 0; i < friendsArray.length(); i++) {
                // Every element equal to the cached value is dropped, so duplicates are removed
                // together; if none match, an unchanged copy is saved.
                if (!friendsArray.getString(i).equals(AppHelper.cachedJson.getString(StringDecoder.decode(-39193157384168L)))) {
                    friendsArrayNew.put(friendsArray.getString(i));
                }
            }
            AppHelper.saveEncodedString(StringDecoder.decode(-39145912743912L), friendsArrayNew.toString());

            // A failure from here on leaves the friends removal already written but skips the
            // blocked save, the exit and the toast.
            JSONArray blockedArray = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-39111553005544L), StringDecoder.decode(-39081488234472L)));
            // put appends at the end and does not look for an existing equal entry first.
            blockedArray.put(AppHelper.cachedJson.getString(StringDecoder.decode(-39068603332584L)));

            AppHelper.saveEncodedString(StringDecoder.decode(-39021358692328L), blockedArray.toString());
            activity.exitChat();

            // The toast is made after exitChat, still with the activity as its context.
            CustomToast.makeText(activity, AppHelper.getLocalizedString(R.string.toast_user_blocked), Toast.LENGTH_LONG, 1).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
