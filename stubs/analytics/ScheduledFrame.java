package analytics;

/**
 * Stand-in for the analytics SDK's frame type, which is not part of this project: a frame tells
 * its type.
 */
public interface ScheduledFrame {
    FrameType getType();
}
