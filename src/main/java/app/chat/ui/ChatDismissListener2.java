/*
 * Click listener that just dismisses the dialog given to its constructor. The activity parameter
 * is not stored.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.telnemex.mychat.ChatActivity;

public class ChatDismissListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public ChatDismissListener2(ChatActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
