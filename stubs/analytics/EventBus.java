package analytics;

/**
 * Stand-in for the analytics SDK's provider of lifecycle events, which is not part of this
 * project.
 */
public class EventBus extends ProviderBase<LifecycleEvent> {
    public EventBus() {
        super("EventBus");
    }
}
