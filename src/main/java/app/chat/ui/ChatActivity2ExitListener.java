/*
 * Click listener that dismisses the given dialog and then calls endChat on the activity.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.telnemex.mychat.ChatActivity2;

public class ChatActivity2ExitListener implements View.OnClickListener {
    public final ChatActivity2 activity;
    public final Dialog dialog;

    public ChatActivity2ExitListener(ChatActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before endChat, so the dialog is already closed when the activity's
        // end-of-chat work runs.
        dialog.dismiss();
        activity.endChat();
    }
}
