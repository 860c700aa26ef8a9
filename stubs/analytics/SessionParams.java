package analytics;

/**
 * Stand-in for the analytics SDK's session parameters, which are not part of this project.
 */
public final class SessionParams extends BaseParams {
    public final long id;
    public final int kind;
    public final boolean started;
    public final int count;

    public SessionParams(long id, int kind, boolean started, int count) {
        this.id = id;
        this.kind = kind;
        this.started = started;
        this.count = count;
    }
}
