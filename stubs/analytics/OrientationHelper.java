package analytics;

/**
 * Stand-in for the analytics SDK's holder of the reported screen orientation, which is not part of
 * this project.
 */
public final class OrientationHelper {
    public static int orientation;

    public static void setOrientation(int value) {
        orientation = value;
    }
}
