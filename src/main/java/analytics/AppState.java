/*
 * Application lifecycle states, each carrying an integer code used elsewhere.
 */
package analytics;

public enum AppState {
    UNKNOWN(-1),
    FOREGROUND(0),
    BACKGROUND(2);

    public int code;

    AppState(int code) {
        this.code = code;
    }
}
