package analytics;

/**
 * Stand-in for the analytics SDK's app-state parameters, which are not part of this project: the
 * previous and current AppState codes.
 */
public final class TimeInterval extends BaseParams {
    public final int previousCode;
    public final int currentCode;

    public TimeInterval(int previousCode, int currentCode) {
        this.previousCode = previousCode;
        this.currentCode = currentCode;
    }
}
