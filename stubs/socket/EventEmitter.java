package socket;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the event emitter of the SocketCluster Java client, which no registry serves.
 * Keeps the callbacks registered per event name and hands each event to them.
 */
public class EventEmitter {
    private final ConcurrentHashMap<String, List<EventCallback>> callbacks = new ConcurrentHashMap<>();

    public interface EventCallback {
        void onEvent(String name, Object data);
    }

    /** Registers a callback for events with this name. */
    public void on(String event, EventCallback callback) {
        List<EventCallback> list = callbacks.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<EventCallback> existing = callbacks.putIfAbsent(event, list);
            if (existing != null) {
                list = existing;
            }
        }
        list.add(callback);
    }

    /** Hands an event to every callback registered for its name. */
    protected void dispatch(String event, Object data) {
        List<EventCallback> list = callbacks.get(event);
        if (list != null) {
            for (EventCallback callback : list) {
                callback.onEvent(event, data);
            }
        }
    }
}
