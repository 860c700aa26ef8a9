/*
 * Click listener that dismisses the dialog, starts MainActivity with one boolean extra set to
 * true, and finishes the current activity.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.telnemex.mychat.ChatActivity2;
import com.telnemex.mychat.MainActivity;

import strings.StringDecoder;

public class ChatActivity2ToMainListener implements View.OnClickListener {
    public final ChatActivity2 activity;
    public final Dialog dialog;

    public ChatActivity2ToMainListener(ChatActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog is not left attached to an activity that is about to
        // finish.
        dialog.dismiss();
        Intent main_activity_intent = new Intent(activity, MainActivity.class);
        main_activity_intent.putExtra(StringDecoder.decode(-47954890668008L), true);
        activity.startActivity(main_activity_intent);
        // finish comes after startActivity, so this activity is closed only once MainActivity has
        // been requested.
        activity.finish();
    }
}
