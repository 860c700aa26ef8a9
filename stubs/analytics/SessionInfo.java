package analytics;

/**
 * Stand-in for the analytics SDK's session info, which is not part of this project.
 */
public class SessionInfo {
    public boolean newSession;
    public long id;
    public int count;
}
