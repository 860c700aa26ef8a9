package analytics;

/**
 * Stand-in for the analytics SDK's lifecycle event, which is not part of this project.
 */
public class LifecycleEvent {
    public int state;
}
