package analytics;

/**
 * Stand-in for the analytics SDK's session event, which is not part of this project: whether a
 * session started, with the session it belongs to (id and count come from it).
 */
public final class SessionEvent {
    public final boolean flag;
    public final SessionInfo info;
    public final long id;
    public final int count;

    public SessionEvent(boolean flag, SessionInfo info) {
        this.flag = flag;
        this.info = info;
        this.id = info != null ? info.id : 0;
        this.count = info != null ? info.count : 0;
    }
}
