package app.ui;

import android.content.DialogInterface;

import org.elnebex.chat7.ChatListActivity;

/**
 * Dialog button that only closes the chat-list dialog.
 */
public class ChatListDismissListener implements DialogInterface.OnClickListener {

    public ChatListDismissListener(ChatListActivity chatListActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
