package analytics;

/**
 * Stand-in for the analytics SDK's component state, which is not part of this project; nothing
 * reads it.
 */
public class ComponentState {
}
