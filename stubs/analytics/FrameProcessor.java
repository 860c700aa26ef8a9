package analytics;

/**
 * Stand-in for the analytics SDK's frame processor, which is not part of this project.
 */
public interface FrameProcessor {
    void process(ScheduledFrame frame);
}
