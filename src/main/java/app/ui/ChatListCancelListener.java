package app.ui;

import android.content.DialogInterface;

import org.elnebex.chat7.ChatListActivity;

/**
 * Dialog button that only closes the chat-list dialog.
 */
public class ChatListCancelListener implements DialogInterface.OnClickListener {

    public ChatListCancelListener(ChatListActivity chatListActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
