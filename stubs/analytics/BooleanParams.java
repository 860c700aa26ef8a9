package analytics;

/**
 * Stand-in for the analytics SDK's reporting-state parameters, which are not part of this project.
 */
public final class BooleanParams extends BaseParams {
    public final boolean value;
    public final int code;

    public BooleanParams(boolean value, int code) {
        this.value = value;
        this.code = code;
    }
}
