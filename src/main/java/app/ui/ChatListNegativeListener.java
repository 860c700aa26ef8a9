package app.ui;

import android.content.DialogInterface;

import org.elnebex.chat7.ChatListActivity;

/**
 * Dialog button that only closes the chat-list dialog.
 */
public class ChatListNegativeListener implements DialogInterface.OnClickListener {
    public ChatListNegativeListener(ChatListActivity chatListActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
