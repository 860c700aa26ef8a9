/*
 * Frame whose reported type is chosen by an integer code.
 */
package analytics;

public final class StateFrame extends FrameBase {

    public final int type;

    public StateFrame(BaseParams params, int type) {
        super(params);
        this.type = type;
    }

    @Override
    public final FrameType getType() {
        // 0 maps to CCPA deletion, 1 to app state, and any other value to a flush frame.
        switch (type) {
            case 0:
                return FrameType.CCPA_DELETION;
            case 1:
                return FrameType.APP_STATE;
            default:
                return FrameType.FLUSH_FRAME;
        }
    }

    /**
     * Frames built here use code 2 and so always report FLUSH_FRAME.
     */
    public static StateFrame create(int flag, String extras) {
        return new StateFrame(new StateParams(flag, extras), 2);
    }
}
