/*
 * Click listener holding both the activity and a dialog, so that a single click handles both of
 * them.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.telnemex.mychat.ChatActivity;

/**
 * Closes the dialog, then leaves the chat.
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
        // Dismissed before exitChat so the dialog is gone before the chat screen is left.
        dialog.dismiss();
        activity.exitChat();
    }
}
