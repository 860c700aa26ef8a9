/*
 * Removes the user in AppHelper.cachedJson from a stored JSON array of ids. The array is saved
 * back, the ChatActivity2 options menu is rebuilt and a "friend removed" toast is shown.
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

public class ChatRemoveFriendListener implements View.OnClickListener {
    public final ChatActivity2 activity;

    public ChatRemoveFriendListener(ChatActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONArray blocked = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-48083739686888L),StringDecoder.decode(-48049379948520L)));
            JSONArray newBlocked = new JSONArray();
            // Copies every id except the cached user's, so all copies of it are removed; an empty
            // array stays empty.
            for (int i = 0; i < blocked.length(); i++) {
                if(!blocked.getString(i).equals(AppHelper.cachedJson.getString(StringDecoder.decode(-48036495046632L))))
                    newBlocked.put(blocked.getString(i));
            }
            AppHelper.saveEncodedString(StringDecoder.decode(-47989250406376L), newBlocked.toString());
            activity.invalidateOptionsMenu();
            CustomToast.makeText(this.activity, AppHelper.getLocalizedString(R.string.toast_friend_remove), Toast.LENGTH_LONG, 1).show();
        } catch (JSONException e) {
            // A JSON error stops the handler before the menu refresh and the toast.
            e.printStackTrace();
        }
    }
}
