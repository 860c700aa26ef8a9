package app.chat.ui;

import android.content.DialogInterface;

import com.telnemex.mychat.ChatListActivity;

/**
 * Dialog button that only closes the chat-list dialog (port of app.ui's twin, typed for the main
 * front-end's ChatListActivity).
 */
public class ChatListCloseListener implements DialogInterface.OnClickListener {

    public ChatListCloseListener(ChatListActivity chatListActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
