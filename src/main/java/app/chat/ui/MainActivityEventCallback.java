/*
 * Socket event callback that hands each event's data, with the owner's activity, to
 * MainActivity.onSocketMessage. It ignores the event name. MainActivityConnectErrorListener adds
 * it as a listener on the subscribed user channel.
 */
package app.chat.ui;

import com.telnemex.mychat.MainActivity;

import socket.EventEmitter;

public class MainActivityEventCallback implements EventEmitter.EventCallback {
    public final MainActivityConnectErrorListener owner;

    public MainActivityEventCallback(MainActivityConnectErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        MainActivity.onSocketMessage(owner.activity, data);
    }
}
