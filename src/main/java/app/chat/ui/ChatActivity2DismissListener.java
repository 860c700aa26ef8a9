/*
 * Click listener that closes the activity's report dialog, reading reportDialog from the activity
 * at click time rather than holding it.
 */
package app.chat.ui;

import android.view.View;

import com.telnemex.mychat.ChatActivity2;

public class ChatActivity2DismissListener implements View.OnClickListener {
    public final ChatActivity2 activity;

    public ChatActivity2DismissListener(ChatActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reportDialog.dismiss();
    }
}
