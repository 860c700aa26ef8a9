package f1;

/**
 * Stand-in for an internal class of the analytics SDK, which is not part of this project: the one
 * holder of the API key MyChatApplication hands in (i) and of the key in use (h).
 */
public final class a_2 {
    public static a_2 instance;
    public String h;
    public String i;

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }
}
