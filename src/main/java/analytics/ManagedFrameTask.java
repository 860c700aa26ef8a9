/*
 * Task that processes one scheduled frame through its manager while holding the manager's frame
 * lock.
 */
package analytics;

public final class ManagedFrameTask extends Task {
    public final FrameManager manager;
    public final ScheduledFrame frame;

    public ManagedFrameTask(FrameManager frameManager, ScheduledFrame scheduledFrame) {
        this.manager = frameManager;
        this.frame = scheduledFrame;
    }

    @Override
    public final void run() {
        this.manager.frameLock.lock();
        try {
            FrameManager.handleFrame(this.manager, this.frame);
        } finally {
            this.manager.frameLock.unlock();
        }
    }
}
