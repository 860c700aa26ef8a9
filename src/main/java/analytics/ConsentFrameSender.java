/*
 * Turns an incoming event into a frame for the core dispatcher's processor, chosen by type. Type 0
 * treats the event as a Consent and sends a consent frame; any other type treats it as a
 * LifecycleEvent and sends a lifecycle frame. A null event is dropped, and no frame goes out while
 * no processor is set.
 */
package analytics;

import consent.Consent;

public final class ConsentFrameSender implements Callback {
    public final int type;

    public ConsentFrameSender(int type) {
        this.type = type;
    }

    @Override
    public final void onEvent(Object event) {
        switch (this.type) {
            case 0:
                if (((Consent) event) == null) {
                    FlurryLogger.log(2, "ConsentFrame", "Consent is null, do not send the frame.");
                } else {
                    // The consent frame carries a fixed payload; the Consent object is only
                    // checked for null and is not put into the frame.
                    ConsentPayload payload = new ConsentPayload(false, null);
                    ConsentFrame frame = new ConsentFrame(payload, 1);
                    FrameProcessor processor = CoreRegistry.getInstance().core.dispatcher.processor;
                    if (processor != null) {
                        processor.process(frame);
                    }
                }
                return;
            default:
                LifecycleEvent lifecycleEvent = (LifecycleEvent) event;
                if (lifecycleEvent != null) {
                    LifecycleEventParams params = new LifecycleEventParams(lifecycleEvent);
                    LifecycleFrame frame = new LifecycleFrame(params, 0);
                    FrameProcessor processor = CoreRegistry.getInstance().core.dispatcher.processor;
                    if (processor != null) {
                        processor.process(frame);
                    }
                }
                return;
        }
    }
}
