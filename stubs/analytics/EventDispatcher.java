package analytics;

/**
 * Stand-in for the analytics SDK's frame module, which is not part of this project: a frame
 * handed in goes to subscribe (a module's own handling, which subclasses replace), and flush
 * passes it to the next stage. Not the app's socket.EventDispatcher.
 */
public class EventDispatcher extends ThreadConfinedExecutor implements Pipeline, FrameProcessor {
    public final Pipeline pipeline;

    public EventDispatcher(String name, Pipeline pipeline) {
        super(name, new NamedThreadExecutor(name));
        this.pipeline = pipeline;
    }

    public void dispatch(ScheduledFrame frame) {
        subscribe(frame);
    }

    public void subscribe(ScheduledFrame frame) {
        flush(frame);
    }

    public void flush(ScheduledFrame frame) {
        if (pipeline != null) {
            pipeline.send(frame);
        }
    }

    @Override
    public void send(ScheduledFrame frame) {
        dispatch(frame);
    }

    @Override
    public void process(ScheduledFrame frame) {
        dispatch(frame);
    }
}
