/*
 * Holds a single component state object, created when the holder is built.
 */
package analytics;

public final class ComponentHolder {

    public ComponentState state = new ComponentState();
}
