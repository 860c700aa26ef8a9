/*
 * Merges the entries of a shared array in AppHelper.remoteConfig into chat records kept in
 * AppHelper's encoded storage, then refreshes whichever chat list, unread badge and friend list
 * are open. The work runs on a Handler 300 ms after run() is called. An entry is skipped if a
 * string field of it is in a first stored list, or if its id already matches a message in its
 * chat. Otherwise its string is added once to a second stored list. A chat is created if a stored
 * flag matches. The entry is stripped, stamped, appended, sent and saved after trimming. The array
 * is then emptied, so a batch is processed once.
 */
package com.telnemex.mychat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.chat.ui.AppHelper;
import app.chat.ui.AvatarLoaderRunnable;
import strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageSyncTask implements Runnable {

    /**
     * Only the text of this object is used: run() checks it for the "new_message_connect" marker.
     */
    public final Object payload;

    public MessageSyncTask(MainActivity activity, Object payload) {
        this.payload = payload;
    }

    public void run() {
        // A Handler built with no Looper binds to the Looper of the calling thread, so run() must
        // be called on a thread that has one; the body and the UI refreshes at the end run on that
        // thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                int listed;
                int inSecondList;
                // True when the payload text contains the marker; it only decides whether the
                // avatar loader is posted for each stored entry.
                boolean broadcastMessage = MessageSyncTask.this.payload.toString().indexOf("new_message_connect") >= 0;
                try {
                    // The bound is read again on each pass, but the loop only edits fields inside
                    // entries, so the array length stays the same throughout.
                    for (int i = 0; i < AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-2621510858728L)).length(); i++) {
                        // The first stored list is parsed again for every entry, so a change saved
                        // earlier in this batch is seen by later entries.
                        JSONArray firstList = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-2552791381992L), StringDecoder.decode(-2522726610920L)));
                        int j = 0;
                        while (true) {
                            // Linear search: listed ends as 1 on the first string equal to the
                            // entry's field, or 0 once every element has been compared.
                            if (j >= firstList.length()) {
                                listed = 0;
                                break;
                            } else if (firstList.getString(j).equals(AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-2509841709032L)).getJSONObject(i).getString(StringDecoder.decode(-2441122232296L)))) {
                                listed = 1;
                                break;
                            } else {
                                j++;
                            }
                        }
                        if (listed == 0) {
                            StringBuilder chatKey = new StringBuilder();
                            chatKey.append(StringDecoder.decode(-2393877592040L));
                            chatKey.append(AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-2368107788264L)).getJSONObject(i).getString(StringDecoder.decode(-2299388311528L)));
                            // The chat record key is a decoded prefix plus a string field of the
                            // entry; if the stored text is not a JSON object, the exception skips
                            // the rest of the batch, including the clear at the end.
                            JSONObject chat = new JSONObject(AppHelper.getEncodedString(chatKey.toString(), StringDecoder.decode(-2252143671272L)));
                            boolean stored = false;
                            // isNull is true both for a missing key and for JSON null, so a chat
                            // with no message array skips the duplicate check.
                            if (!chat.isNull(StringDecoder.decode(-2239258769384L))) {
                                int k = 0;
                                while (true) {
                                    if (k >= chat.getJSONArray(StringDecoder.decode(-2213488965608L)).length()) {
                                        break;
                                    } else if (chat.getJSONArray(StringDecoder.decode(-4386742417384L)).getJSONObject(k).getInt(StringDecoder.decode(-4360972613608L)) == AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-4313727973352L)).getJSONObject(i).getInt(StringDecoder.decode(-4245008496616L))) {
                                        stored = true;
                                        break;
                                    } else {
                                        k++;
                                    }
                                }
                            }
                            if (!stored) {
                                JSONArray secondList = new JSONArray(AppHelper.getEncodedString(StringDecoder.decode(-4197763856360L), StringDecoder.decode(-4163404117992L)));
                                int m = 0;
                                while (true) {
                                    if (m >= secondList.length()) {
                                        inSecondList = 0;
                                        break;
                                    } else if (secondList.getString(m).equals(AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-4150519216104L)).getJSONObject(i).getString(StringDecoder.decode(-4081799739368L)))) {
                                        inSecondList = 1;
                                        break;
                                    } else {
                                        m++;
                                    }
                                }
                                // The string is appended and saved only when absent, so the second
                                // list never gains a duplicate from this code.
                                if (inSecondList == 0) {
                                    secondList.put(AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-4034555099112L)).getJSONObject(i).getString(StringDecoder.decode(-3965835622376L)));
                                    AppHelper.saveEncodedString(StringDecoder.decode(-3918590982120L), secondList.toString());
                                }
                                StringBuilder flagKey = new StringBuilder();
                                flagKey.append(StringDecoder.decode(-3884231243752L));
                                flagKey.append(AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-3858461439976L)).getJSONObject(i).getString(StringDecoder.decode(-3789741963240L)));
                                // Only when the stored flag for this entry equals the decoded
                                // constant is a fresh chat record built from the entry and saved,
                                // replacing the one parsed above.
                                if (AppHelper.getEncodedString(flagKey.toString(), StringDecoder.decode(-3742497322984L)).equals(StringDecoder.decode(-3729612421096L))) {
                                    Log.e(StringDecoder.decode(-3716727519208L), StringDecoder.decode(-3648008042472L));
                                    JSONObject details = new JSONObject();
                                    details.put(StringDecoder.decode(-3596468434920L), AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-3583583533032L)).getJSONObject(i).getInt(StringDecoder.decode(-3514864056296L)));
                                    details.put(StringDecoder.decode(-3501979154408L), AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-3480504317928L)).getJSONObject(i).getString(StringDecoder.decode(-3411784841192L)));
                                    details.put(StringDecoder.decode(-3390310004712L), AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-3373130135528L)).getJSONObject(i).getInt(StringDecoder.decode(-3304410658792L)));
                                    details.put(StringDecoder.decode(-1088207534056L), AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-1062437730280L)).getJSONObject(i).getString(StringDecoder.decode(-993718253544L)));
                                    details.put(StringDecoder.decode(-967948449768L), AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-937883678696L)).getJSONObject(i).getInt(StringDecoder.decode(-869164201960L)));
                                    details.put(StringDecoder.decode(-839099430888L), AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-800444725224L)).getJSONObject(i).getString(StringDecoder.decode(-731725248488L)));
                                    details.put(StringDecoder.decode(-693070542824L), AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-607171196904L)).getJSONObject(i).getString(StringDecoder.decode(-538451720168L)));
                                    JSONObject newChat = new JSONObject();
                                    newChat.put(StringDecoder.decode(-452552374248L), details);
                                    newChat.put(StringDecoder.decode(-405307733992L), AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-358063093736L)).getJSONObject(i).getString(StringDecoder.decode(-289343617000L)));
                                    // A new chat starts with an empty message array and a counter
                                    // of 0, which the increment below raises to 1.
                                    newChat.put(StringDecoder.decode(-242098976744L), new JSONArray());
                                    newChat.put(StringDecoder.decode(-216329172968L), 0);
                                    StringBuilder newChatKey = new StringBuilder();
                                    newChatKey.append(StringDecoder.decode(-160494598120L));
                                    newChatKey.append(AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-134724794344L)).getJSONObject(i).getString(StringDecoder.decode(-66005317608L)));
                                    AppHelper.saveEncodedString(newChatKey.toString(), newChat.toString());
                                    StringBuilder reloadKey = new StringBuilder();
                                    reloadKey.append(StringDecoder.decode(-18760677352L));
                                    reloadKey.append(AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-2192014129128L)).getJSONObject(i).getString(StringDecoder.decode(-2123294652392L)));
                                    // The record is read back from storage so that the steps below
                                    // work on what was just saved, not on the record parsed
                                    // before.
                                    chat = new JSONObject(AppHelper.getEncodedString(reloadKey.toString(), StringDecoder.decode(-2076050012136L)));
                                }
                                // Seven fields are removed from the entry in place, and two more
                                // are then set, before the same object is appended and sent.
                                AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-2063165110248L)).getJSONObject(i).remove(StringDecoder.decode(-1994445633512L));
                                AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-1981560731624L)).getJSONObject(i).remove(StringDecoder.decode(-1912841254888L));
                                AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-1891366418408L)).getJSONObject(i).remove(StringDecoder.decode(-1822646941672L));
                                AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-1805467072488L)).getJSONObject(i).remove(StringDecoder.decode(-1736747595752L));
                                AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-1710977791976L)).getJSONObject(i).remove(StringDecoder.decode(-1642258315240L));
                                AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-1612193544168L)).getJSONObject(i).remove(StringDecoder.decode(-1543474067432L));
                                AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-1504819361768L)).getJSONObject(i).remove(StringDecoder.decode(-1436099885032L));
                                AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-1350200539112L)).getJSONObject(i).put(StringDecoder.decode(-1281481062376L), System.currentTimeMillis());
                                AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-1238531389416L)).getJSONObject(i).put(StringDecoder.decode(-1169811912680L), 1);
                                // The entry object itself is appended, not a copy, so the removals
                                // and the timestamp above are part of what is stored.
                                chat.getJSONArray(StringDecoder.decode(-1139747141608L)).put(AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-1113977337832L)).getJSONObject(i));
                                AppHelper.sendUserInfo(AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-16438420649960L)).getJSONObject(i));
                                if (!broadcastMessage) {
                                    // Posted to the main Looper with the chat's nested object, the
                                    // app context and the entry; it is skipped for payloads
                                    // carrying the marker.
                                    new Handler(Looper.getMainLooper()).post(new AvatarLoaderRunnable(chat.getJSONObject(StringDecoder.decode(-16369701173224L)), AppHelper.appContext, AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-16322456532968L)).getJSONObject(i)));
                                }
                                // Raises the chat's counter by one, for example from 3 to 4; if
                                // the key is missing, getInt throws and the outer catch ends the
                                // batch.
                                chat.put(StringDecoder.decode(-16253737056232L), chat.getInt(StringDecoder.decode(-16197902481384L)) + 1);
                                // The trimmed result, not the record changed above, is what gets
                                // saved under the same prefix-plus-field key used when the chat
                                // was read.
                                JSONObject trimmedChat = AppHelper.trimChatHistory(chat);
                                AppHelper.saveEncodedString(StringDecoder.decode(-16142067906536L) + AppHelper.remoteConfig.getJSONArray(StringDecoder.decode(-16116298102760L)).getJSONObject(i).getString(StringDecoder.decode(-16047578626024L)), trimmedChat.toString());
                            }
                        }
                    }
                    // The array is replaced with an empty one only after every entry is done; an
                    // exception earlier leaves it in place for a later run.
                    AppHelper.remoteConfig.put(StringDecoder.decode(-16000333985768L), new JSONArray());
                    // The refreshes below happen only when no exception has occurred. Each one is
                    // skipped when its screen is not set.
                    ChatListActivity chatListActivity = AppHelper.chatListActivity;
                    if (chatListActivity != null) {
                        chatListActivity.loadChats();
                    }
                    MainActivity mainActivity = AppHelper.mainActivity;
                    if (mainActivity != null) {
                        mainActivity.updateUnreadBadge();
                    }
                    MainActivity mainActivity2 = AppHelper.mainActivity;
                    if (!(mainActivity2 == null || mainActivity2.friendFragment == null)) {
                        mainActivity2.friendFragment.loadFriends();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }
}
