package flags;

/**
 * Stand-in for a compiler helper of the analytics SDK, which is not part of this project: it
 * compares two enum values that the compiler turned into int codes.
 */
public final class Experiments {
    public static boolean isEnabled(int kind, int code) {
        return kind == code;
    }
}
