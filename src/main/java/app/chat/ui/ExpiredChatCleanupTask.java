/*
 * Deletes stored chat entries whose newest message is older than a limit from remote config. It
 * runs only when one remote config integer is nonzero. It scans every SharedPreferences key with a
 * given prefix, skipping one excluded key, and parses the JSON stored for each. It takes the time
 * of the last element of one array and, once the limit has passed, removes the key unless the
 * derived name is in the stored friends or blocked lists.
 */
package app.chat.ui;

import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class ExpiredChatCleanupTask implements Runnable {
    @Override
    public void run() {
        try {
            // A zero value turns the whole cleanup off.
            if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-6615830444008L)) != 0) {
                for (Map.Entry<String, ?> entry : AppHelper.prefs.getAll().entrySet()) {
                    if (entry.getKey().startsWith(StringDecoder.decode(-8716069451752L)) && !entry.getKey().equals(StringDecoder.decode(-8690299647976L))) {

                        // replace swaps every occurrence of the first decoded text, not just a
                        // leading one, to get the name used in later lookups.
                        String chat_username = entry.getKey().replace(StringDecoder.decode(-8638760040424L), StringDecoder.decode(-8612990236648L));
                        // The JSON checked here is read under a key built from another prefix plus
                        // the name, while the removal below uses the scanned key itself.
                        String encoded = AppHelper.getEncodedString(StringDecoder.decode(-8608695269352L) + chat_username, StringDecoder.decode(-8582925465576L));
                        // Entries whose stored text equals this decoded value are skipped and left
                        // in place.
                        if (!encoded.equals(StringDecoder.decode(-8570040563688L))) {
                            // The catch is outside the loop, so one entry that fails to parse ends
                            // the scan for every key after it.
                            JSONObject json = new JSONObject(encoded);
                            // time stays 0 when the array is null or empty, so now minus time is
                            // the full epoch milliseconds and any ordinary limit counts as passed.
                            long time = 0;
                            if (!json.isNull(StringDecoder.decode(-8557155661800L)) && json.getJSONArray(StringDecoder.decode(-8531385858024L)).length() > 0) {
                                // Reads a long from the last element; with three messages that is
                                // index 2. With a limit of 3600 and that message two hours old,
                                // 7,200,000 ms is at least 3,600,000 ms, so the entry is expired.
                                time = json.getJSONArray(StringDecoder.decode(-8505616054248L)).getJSONObject(json.getJSONArray(StringDecoder.decode(-8479846250472L)).length() - 1).getLong(StringDecoder.decode(-8454076446696L));
                            }
                            // The limit is in seconds; 86400 keeps a chat for one day after its
                            // last message. The product is a long, so a large limit cannot
                            // overflow.
                            if (System.currentTimeMillis() - time >= AppHelper.remoteConfig.getInt(StringDecoder.decode(-8411126773736L)) * 1000L) {
                                JSONArray friendsArray = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-8312342525928L), StringDecoder.decode(-8277982787560L)));
                                boolean is_friend = false;
                                for (int i = 0; i < friendsArray.length(); i++) {
                                    if (friendsArray.getString(i).equals(chat_username)) {
                                        is_friend = true;
                                        break;
                                    }
                                }
                                if (!is_friend) {
                                    // Read only when the friends list had no match, since one
                                    // match in either list is enough to keep the entry.
                                    JSONArray blocked_array = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-8265097885672L), StringDecoder.decode(-8235033114600L)));
                                    for (int i = 0; i < blocked_array.length(); i++) {
                                        if (blocked_array.getString(i).equals(chat_username)) {
                                            is_friend = true;
                                            break;
                                        }
                                    }
                                }
                                // The stored chat is kept if the user is on either of the two saved lists
                                if (!is_friend) {
                                    String chatEntry = entry.getKey();
                                    SharedPreferences.Editor prefsEditor = AppHelper.prefs.edit();
                                    prefsEditor.remove(chatEntry);
                                    // commit writes synchronously and runs once for each removed
                                    // key, so each removal is stored before the next key is
                                    // checked.
                                    prefsEditor.commit();
                                }
                            }
                        }

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
