package flags;

/**
 * Stand-in for a compiler helper of the analytics SDK, which is not part of this project: it
 * compares two enum values that the compiler turned into int codes.
 */
public final class EnumCodes {
    public static boolean matches(int kind, int code) {
        return kind == code;
    }
}
