/*
 * Dialog button listener whose only effect is to dismiss the dialog; the constructor ignores its
 * activity argument.
 */
package app.ui;

import android.content.DialogInterface;

import android.app.Activity;

public class ChatListDismissListener implements DialogInterface.OnClickListener {

    public ChatListDismissListener(Activity chatListActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
