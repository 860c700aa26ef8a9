package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.telnemex.mychat.ChatActivity;

/**
 * Closes the dialog, then reloads the chat in the activity.
 */
public class ChatCloseDialogListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final Dialog dialog;

    public ChatCloseDialogListener(ChatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.reloadChat();
    }
}
