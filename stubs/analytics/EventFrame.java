package analytics;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the analytics SDK's error frame, which is not part of this project; frameCounter
 * numbers the error frames.
 */
public final class EventFrame extends FrameBase {
    public static final AtomicInteger frameCounter = new AtomicInteger();

    public EventFrame(ErrorFrameData data) {
        super(data);
    }

    @Override
    public FrameType getType() {
        return FrameType.ERROR;
    }
}
