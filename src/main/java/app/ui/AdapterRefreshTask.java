/*
 * Runnable that tells the static ChatActivity2.adapter its data changed so the list redraws; the
 * constructor keeps nothing.
 */
package app.ui;

import org.elnebex.chat7.ChatActivity2;

public class AdapterRefreshTask implements Runnable {


    public AdapterRefreshTask(ChatActivity2 chatActivity2) {

    }

    @Override
    public void run() {
        ChatActivity2.adapter.notifyDataSetChanged();
    }
}
