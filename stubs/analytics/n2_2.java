package analytics;

/**
 * Stand-in for an internal class of the analytics SDK, which is not part of this project.
 * MyChatApplication calls a() before queueing set-up; here it makes sure the SDK's module
 * registry (CoreRegistry) exists.
 */
public final class n2_2 {
    public static CoreRegistry a() {
        return CoreRegistry.getInstance();
    }
}
