package analytics;

/**
 * Stand-in for the analytics SDK's session frame, which is not part of this project.
 */
public final class SessionFrame extends FrameBase {
    public SessionFrame(SessionParams params) {
        super(params);
    }

    @Override
    public FrameType getType() {
        return FrameType.SESSION;
    }
}
