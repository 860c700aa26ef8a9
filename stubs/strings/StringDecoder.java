package strings;

/**
 * Stand-in for the app's hidden string table, which is not part of this project.
 * It returns a placeholder made from the id alone; no string is decoded here.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(long id) {
        return String.valueOf(id);
    }
}
