/*
 * Reads the friends list from AppHelper's encoded storage as a JSON array. It copies every element
 * except the one equal to a value from AppHelper.cachedJson into a new array, saves that array
 * under the same key, and then exits and shows a toast.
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

/**
 * Removes the current chat user from the saved friends list, then leaves the chat.
 */
public class RemoveFriendListener implements View.OnClickListener {
    public final ChatActivity activity;

    public RemoveFriendListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        try {
            JSONArray friendsArray = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-38991293921256L), StringDecoder.decode(-38956934182888L)));
            JSONArray friendsArrayNew = new JSONArray();
            for (int i = 0; i < friendsArray.length(); i++) {
                // All equal elements are dropped, so duplicates go together; if nothing matches,
                // the unchanged list is still saved.
                if (!friendsArray.getString(i).equals(AppHelper.cachedJson.getString(StringDecoder.decode(-38944049281000L)))) {
                    friendsArrayNew.put(friendsArray.getString(i));
                }
            }
            AppHelper.saveEncodedString(StringDecoder.decode(-38896804640744L), friendsArrayNew.toString());

            // exitChat and the toast run only if no JSONException was thrown; on failure the chat
            // stays open and only the trace is printed.
            activity.exitChat();
            CustomToast.makeText(activity, AppHelper.getLocalizedString(R.string.toast_friend_remove), Toast.LENGTH_LONG, 1).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
