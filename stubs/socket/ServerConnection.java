/*
 * Opens one nv-websocket-client socket per connect() call, and its SocketListener drives
 * everything after that. When the socket opens, it sends a handshake and re-subscribes every
 * channel in pendingRequests. On a failed connect or a disconnect, it tells connectErrorListener
 * and schedules connect() again on TaskExecutor if retryPolicy is set. A disconnect also drops all
 * pending acknowledgements. Each incoming text goes to one place, chosen in this order: the
 * acknowledgement waiting on its rid, the listeners of matching channels for "#publish", or else
 * the EventEmitter callbacks for its event name.
 */
package socket;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketError;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SocketCluster Java client, which no registry serves; built on
 * nv-websocket-client. Messages are JSON texts {"event", "data", "cid"}; replies carry "rid".
 * Channels are subscribed with "#subscribe", their messages arrive as "#publish", and server
 * pings "#1" (or an empty text) are answered with "#2" (or an empty text).
 */
public class ServerConnection extends EventEmitter {
    public final String url;
    /** Extra headers sent with the websocket upgrade request. */
    public final Map<String, String> headers = new HashMap<>();
    public ConnectErrorCallback connectErrorListener;
    /** Null means no reconnect. */
    public RetryConfig retryPolicy;
    public final WebSocketFactory client = new WebSocketFactory();
    /** The channels of this connection; they are subscribed again whenever the socket opens. */
    public final List<PendingRequest> pendingRequests = new CopyOnWriteArrayList<>();

    private final AtomicInteger counter = new AtomicInteger();
    private final Map<Integer, Map.Entry<String, ServerResponseListener>> acks = new ConcurrentHashMap<>();
    private volatile WebSocket socket;

    public ServerConnection(String url) {
        this.url = url;
    }

    /** Opens the websocket in the background; the listener hears how it went. */
    public void connect() {
        try {
            WebSocket webSocket = client.createSocket(url);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                webSocket.addHeader(header.getKey(), header.getValue());
            }
            webSocket.addListener(new SocketListener());
            socket = webSocket;
            webSocket.connectAsynchronously();
        } catch (IOException e) {
            onConnectFailed(new WebSocketException(WebSocketError.SOCKET_CONNECT_ERROR, e.getMessage(), e));
        }
    }

    public boolean isConnected() {
        WebSocket webSocket = socket;
        return webSocket != null && webSocket.isOpen();
    }

    public void emit(String event, Object data) {
        sendJson(message(event, data));
    }

    /** Sends an event with a "cid"; the reply with that "rid" is handed to ack (if not null). */
    public void emit(String event, Object data, ServerResponseListener ack) {
        JSONObject message = message(event, data);
        int cid = counter.incrementAndGet();
        if (ack != null) {
            acks.put(cid, new AbstractMap.SimpleEntry<>(event, ack));
        }
        try {
            message.put("cid", cid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendJson(message);
    }

    public void send(String event, Object data, ServerResponseListener ack) {
        emit(event, data, ack);
    }

    /** Creates a channel and adds it to pendingRequests; its connect() subscribes it. */
    public PendingRequest subscribe(String channel) {
        PendingRequest request = new PendingRequest(channel);
        pendingRequests.add(request);
        return request;
    }

    /** Unsubscribes the channel on the server. */
    public void cancelPendingRequest(String channel) {
        emit("#unsubscribe", channel);
    }

    private void subscribeOnServer(String channel) {
        JSONObject data = new JSONObject();
        try {
            data.put("channel", channel);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        emit("#subscribe", data, null);
    }

    private static JSONObject message(String event, Object data) {
        JSONObject message = new JSONObject();
        try {
            message.put("event", event);
            message.put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return message;
    }

    private void sendJson(JSONObject message) {
        WebSocket webSocket = socket;
        if (webSocket != null) {
            webSocket.sendText(message.toString());
        }
    }

    private void onConnectFailed(WebSocketException error) {
        if (connectErrorListener != null) {
            connectErrorListener.onConnectError(this, error);
        }
        reconnectLater();
    }

    private void reconnectLater() {
        RetryConfig retry = retryPolicy;
        if (retry != null) {
            TaskExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }, retry.intervalMs);
        }
    }

    private void onText(WebSocket webSocket, String text) {
        // An empty frame arrives as null.
        if (text == null || text.isEmpty()) {
            webSocket.sendText("");
            return;
        }
        if (text.equals("#1")) {
            webSocket.sendText("#2");
            return;
        }
        JSONObject message;
        try {
            message = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (message.has("rid")) {
            Map.Entry<String, ServerResponseListener> ack = acks.remove(message.optInt("rid"));
            if (ack != null) {
                ack.getValue().onResponse(ack.getKey(), message.opt("error"), message.opt("data"));
            }
            return;
        }
        String event = message.optString("event");
        if (event.equals("#publish")) {
            JSONObject publication = message.optJSONObject("data");
            if (publication == null) {
                return;
            }
            String channel = publication.optString("channel");
            for (PendingRequest request : pendingRequests) {
                EventEmitter.EventCallback listener = request.listener;
                if (request.channel.equals(channel) && listener != null) {
                    listener.onEvent(channel, publication.opt("data"));
                }
            }
        } else {
            dispatch(event, message.opt("data"));
        }
    }

    private class SocketListener extends WebSocketAdapter {
        @Override
        public void onConnected(WebSocket webSocket, Map<String, List<String>> responseHeaders) {
            JSONObject handshake = new JSONObject();
            try {
                handshake.put("authToken", JSONObject.NULL);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            emit("#handshake", handshake, null);
            for (PendingRequest request : pendingRequests) {
                subscribeOnServer(request.channel);
            }
            if (connectErrorListener != null) {
                connectErrorListener.onConnected(ServerConnection.this);
            }
        }

        @Override
        public void onConnectError(WebSocket webSocket, WebSocketException exception) {
            onConnectFailed(exception);
        }

        @Override
        public void onDisconnected(WebSocket webSocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
            acks.clear();
            if (connectErrorListener != null) {
                connectErrorListener.onDisconnected(ServerConnection.this);
            }
            reconnectLater();
        }

        @Override
        public void onTextMessage(WebSocket webSocket, String text) {
            onText(webSocket, text);
        }
    }

    /** A channel of this connection. */
    public class PendingRequest {
        public final ServerConnection connection = ServerConnection.this;
        public final ServerConnection owner = ServerConnection.this;
        public final String channel;
        public final String requestId;
        volatile EventEmitter.EventCallback listener;

        PendingRequest(String channel) {
            this.channel = channel;
            this.requestId = channel;
        }

        /** Subscribes the channel on the server. */
        public void connect() {
            subscribeOnServer(channel);
        }

        /** Sets the listener that gets this channel's messages, replacing any earlier one. */
        public void addListener(EventEmitter.EventCallback callback) {
            listener = callback;
        }

        public void complete(EventEmitter.EventCallback callback) {
            listener = callback;
        }
    }
}
