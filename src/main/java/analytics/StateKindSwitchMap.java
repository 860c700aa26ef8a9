package analytics;

// Maps a StateEvent kind (1-based) to the case used by ReportingStateListener.
public final class StateKindSwitchMap {
    /**
     * Sized from the kinds array, three entries; a new kind needs a new slot here.
     */
    public static final int[] indices = new int[StateEvent.EventKind.VALUES.clone().length];

    static {
        try {
            // Kind 3 gives case 1, kind 2 gives case 2, kind 1 gives case 3.
            indices[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            indices[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            indices[0] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
