package analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's base provider, which is not part of this project: subscribers
 * get each published value, in order, on the provider's own task queue.
 */
public class ProviderBase<T> extends ThreadConfinedExecutor {
    public final List<Callback<T>> observers = new ArrayList<>();

    public ProviderBase(String name) {
        super(name, new NamedThreadExecutor(name));
    }

    public void subscribe(Callback<T> callback) {
        if (callback != null) {
            synchronized (observers) {
                observers.add(callback);
            }
        }
    }

    public void fetch(Callback<T> callback) {
        subscribe(callback);
    }

    public void publish(final T value) {
        final List<Callback<T>> current;
        synchronized (observers) {
            current = new ArrayList<>(observers);
        }
        enqueue(new Task() {
            @Override
            public void run() {
                for (Callback<T> callback : current) {
                    callback.onEvent(value);
                }
            }
        });
    }

    public void post(Runnable task) {
        enqueue(task);
    }

    public void runTask(Runnable task) {
        enqueue(task);
    }
}
