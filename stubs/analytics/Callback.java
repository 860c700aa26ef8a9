package analytics;

/**
 * Stand-in for the analytics SDK's observer interface, which is not part of this project: called
 * with each value a provider publishes.
 */
public interface Callback<T> {
    void onEvent(T event);
}
