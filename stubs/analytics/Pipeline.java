package analytics;

/**
 * Stand-in for the analytics SDK's next stage of the frame pipeline, which is not part of this
 * project.
 */
public interface Pipeline {
    void send(ScheduledFrame frame);
}
