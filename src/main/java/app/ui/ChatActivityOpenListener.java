/*
 * Click listener that forwards any tap on its view to ChatActivity2.handleViewClick; the tapped
 * view itself is not used.
 */
package app.ui;

import android.view.View;

import org.elnebex.chat7.ChatActivity2;

public class ChatActivityOpenListener implements View.OnClickListener {

    public final ChatActivity2 activity;

    public ChatActivityOpenListener(ChatActivity2 chatActivity2) {
        this.activity = chatActivity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleViewClick();
    }
}
