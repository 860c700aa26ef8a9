/*
 * Click listener that dismisses activity.dialog, read at click time, so it closes whichever dialog
 * the activity holds then.
 */
package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.ChatActivity;

public class ChatDialogHideListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ChatDialogHideListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
