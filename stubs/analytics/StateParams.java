package analytics;

/**
 * Stand-in for the analytics SDK's flush parameters, which are not part of this project.
 */
public final class StateParams extends BaseParams {
    public final int flag;
    public final String extras;

    public StateParams(int flag, String extras) {
        this.flag = flag;
        this.extras = extras;
    }
}
