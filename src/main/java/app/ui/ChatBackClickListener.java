/*
 * Click listener that makes a tap on its view act like the system back key by calling
 * ChatActivity2.onBackPressed.
 */
package app.ui;

import android.view.View;

import org.elnebex.chat7.ChatActivity2;

public class ChatBackClickListener implements View.OnClickListener {

    public final ChatActivity2 activity;

    public ChatBackClickListener(ChatActivity2 chatActivity2) {
        this.activity = chatActivity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
