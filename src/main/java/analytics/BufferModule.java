/*
 * Defers flushing a scheduled frame by wrapping the flush in a task handed to the dispatcher's
 * queue.
 */
package analytics;

public final class BufferModule extends EventDispatcher {

    public BufferModule(Pipeline pipeline) {
        super("BufferModule", pipeline);
    }

    @Override
    public final void subscribe(final ScheduledFrame frame) {
        enqueue(new Task() {
            @Override
            public final void run() {
                BufferModule.this.flush(frame);
            }
        });
    }
}
