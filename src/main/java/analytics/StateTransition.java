/*
 * Pairs a previous and a current AppState; toString joins both with fixed labels and no
 * separators, and throws if either state is null.
 */
package analytics;

public final class StateTransition {
    public final AppState current;
    public final AppState previous;

    public StateTransition(AppState previous, AppState current) {
        this.previous = previous;
        this.current = current;
    }

    @Override
    public final String toString() {
        return "Previous" + this.previous.toString() + "Current" + this.current.toString();
    }
}
