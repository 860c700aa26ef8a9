/*
 * Click listener that dismisses the dialog passed in. The activity argument is accepted but not
 * stored.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.telnemex.mychat.ChatActivity;

public class ChatDialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public ChatDialogCancelListener(ChatActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
