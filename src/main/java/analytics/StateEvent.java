/*
 * Wraps a numeric state kind; EventKind.VALUES lists the kinds 1, 2 and 3.
 */
package analytics;

public final class StateEvent {
    public final int kind;

    public StateEvent(int kind) {
        this.kind = kind;
    }

    public static final class EventKind {
        public static final int[] VALUES = {1, 2, 3};

        protected EventKind() {
        }
    }
}
