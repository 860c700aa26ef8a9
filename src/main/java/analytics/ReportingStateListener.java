/*
 * Turns a StateEvent into a frame for the core dispatcher's processor. The event kind is looked up
 * in StateKindSwitchMap to pick a case: case 1 sends a plain frame, case 2 a boolean frame set to
 * true, and case 3 one set to false. Any other case does nothing, and no frame goes out while no
 * processor is set.
 */
package analytics;

public final class ReportingStateListener implements Callback {
    @Override
    public final void onEvent(Object received) {
        StateEvent event = (StateEvent) received;
        // Kinds are 1-based and are shifted down by one to index the table. With the table as
        // filled, kind 3 maps to case 1, kind 2 to case 2 and kind 1 to case 3; a kind outside 1
        // to 3 throws ArrayIndexOutOfBoundsException.
        switch (StateKindSwitchMap.indices[event.kind - 1]) {
            case 1:
                {
                    CoreRegistry registry = CoreRegistry.getInstance();
                    PlainFrame frame = new PlainFrame(new PlainParams(), 0);
                    FrameProcessor processor = registry.core.dispatcher.processor;
                    if (processor != null) {
                        processor.process(frame);
                    }
                    return;
                }
            case 2:
                {
                    CoreRegistry registry = CoreRegistry.getInstance();
                    BooleanFrame frame = new BooleanFrame(new BooleanParams(true, 0), 1);
                    FrameProcessor processor = registry.core.dispatcher.processor;
                    if (processor != null) {
                        processor.process(frame);
                    }
                    return;
                }
            case 3:
                {
                    CoreRegistry registry = CoreRegistry.getInstance();
                    BooleanFrame frame = new BooleanFrame(new BooleanParams(false, 0), 1);
                    FrameProcessor processor = registry.core.dispatcher.processor;
                    if (processor != null) {
                        processor.process(frame);
                    }
                    break;
                }
            default:
                break;
        }
    }
}
