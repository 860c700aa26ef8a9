package analytics;

/**
 * Stand-in for the analytics SDK's base frame, which is not part of this project: a frame carrying
 * its parameters.
 */
public abstract class FrameBase implements ScheduledFrame {
    public final BaseParams params;

    public FrameBase(BaseParams params) {
        this.params = params;
    }
}
