/*
 * Click handler that closes the dialog it was built with; the activity argument is not kept.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.telnemex.mychat.ChatActivity2;

public class ChatConfirmDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public ChatConfirmDismissListener(ChatActivity2 activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
