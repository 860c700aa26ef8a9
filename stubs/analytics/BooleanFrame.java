package analytics;

/**
 * Stand-in for a frame class of the analytics SDK, which is not part of this project. The int is
 * the kind the SDK passes with it (kept; the project does not show what it selects).
 */
public final class BooleanFrame extends FrameBase {
    public final int type;

    public BooleanFrame(BooleanParams params, int type) {
        super(params);
        this.type = type;
    }

    @Override
    public FrameType getType() {
        return FrameType.BOOLEAN;
    }
}
