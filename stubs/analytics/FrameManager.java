package analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the analytics SDK's last pipeline stage, which is not part of this project: it
 * keeps the frames under frameLock. Sending them to the analytics servers is not part of this
 * project.
 */
public final class FrameManager implements Pipeline {
    public final ReentrantLock frameLock = new ReentrantLock();
    public final List<ScheduledFrame> frames = new ArrayList<>();

    public static void handleFrame(FrameManager manager, ScheduledFrame frame) {
        manager.frames.add(frame);
    }

    @Override
    public void send(ScheduledFrame frame) {
        new ManagedFrameTask(this, frame).run();
    }
}
