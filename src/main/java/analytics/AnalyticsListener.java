/*
 * Turns callback events into frames and passes them to the registry's frame dispatcher. The kind
 * fixed at construction picks the branch: state transitions become state frames, and anything else
 * is treated as an origin event.
 */
package analytics;

import java.util.HashMap;
import java.util.Objects;

public final class AnalyticsListener implements Callback {
    /**
     * A value of 0 selects the state-transition branch in onEvent, and any other value selects the
     * origin-event branch.
     */
    public final int kind;

    public AnalyticsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object event) {
        switch (kind) {
            case 0:
                StateTransition stateTransition = (StateTransition) event;
                // The interval is built from the integer codes of the previous and current states.
                TimeInterval timeInterval = new TimeInterval(stateTransition.previous.code, stateTransition.current.code);
                StateFrame stateFrame = new StateFrame(timeInterval, 1);

                // The dispatcher is looked up again for every event and may be null, in which case
                // the frame is dropped without error.
                EventDispatcher dispatcher = CoreRegistry.getInstance().components.frameHandler.dispatcher;
                if (dispatcher != null) {
                    dispatcher.dispatch(stateFrame);
                }
                break;
            default:
                // The cast runs first, so a non-OriginEvent throws ClassCastException and a null
                // event throws NullPointerException before any frame is built.
                Objects.requireNonNull((OriginEvent) event);

                HashMap<String, String> originParams = new HashMap<>();
                originParams.put("fl.origin.attribute.version", null);
                // When there are more than 10 entries, they are all replaced by a single entry
                // that holds the original count as text.
                if (originParams.size() > 10) {
                    int excess = originParams.size();
                    FlurryLogger.log(2, "OriginAttributeFrame", "MaxOriginParams exceeded: " + excess);

                    originParams.clear();
                    originParams.put("fl.parameter.limit.exceeded", String.valueOf(excess));
                }

                OriginAttributesParams originAttributesParams = new OriginAttributesParams(null, originParams);
                OriginFrame originFrame = new OriginFrame(originAttributesParams, 2);

                EventDispatcher originDispatcher = CoreRegistry.getInstance().components.frameHandler.dispatcher;
                if (originDispatcher != null) {
                    originDispatcher.dispatch(originFrame);
                }
        }
    }
}
