package util;

/**
 * Stand-in for a compiler helper of the analytics SDK, which is not part of this project: it
 * compares two enum values that the compiler turned into int codes.
 */
public final class EnumCodes {
    public static boolean matches(int code, int kind) {
        return code == kind;
    }
}
