/*
 * Dialog button listener that just dismisses its dialog; the activity given to the constructor is
 * not stored.
 */
package app.ui;

import android.content.DialogInterface;

import android.app.Activity;

public class ChatListNegativeListener implements DialogInterface.OnClickListener {
    public ChatListNegativeListener(Activity chatListActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
