/*
 * Runnable that makes ChatActivity2's static message adapter redraw by calling
 * notifyDataSetChanged.
 */
package app.chat.ui;

import com.telnemex.mychat.ChatActivity2;

public class ChatAdapterRefreshTask implements Runnable {
    public ChatAdapterRefreshTask(ChatActivity2 activity) {
    }

    @Override
    public void run() {
        ChatActivity2.messageAdapter.notifyDataSetChanged();
    }
}
