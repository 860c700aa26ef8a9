package analytics;

/**
 * Stand-in for the analytics SDK's lifecycle parameters, which are not part of this project.
 */
public final class LifecycleEventParams extends BaseParams {
    public final LifecycleEvent event;

    public LifecycleEventParams(LifecycleEvent event) {
        this.event = event;
    }
}
