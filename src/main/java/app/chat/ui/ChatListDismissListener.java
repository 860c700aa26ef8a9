package app.chat.ui;

import android.content.DialogInterface;

import com.telnemex.mychat.ChatListActivity;

/**
 * Dialog button that only closes the chat-list dialog (port of app.ui's twin, typed for the main
 * front-end's ChatListActivity).
 */
public class ChatListDismissListener implements DialogInterface.OnClickListener {

    public ChatListDismissListener(ChatListActivity chatListActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
