package d;

/**
 * Stand-in for an internal class of the analytics SDK, which is not part of this project. It
 * reports whether the SDK is enabled, which decides whether MyChatApplication sets it up.
 */
public final class a_2 {
    public static boolean enabled = true;

    public static boolean k() {
        return enabled;
    }
}
