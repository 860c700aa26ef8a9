package analytics;

import java.io.File;

/**
 * Stand-in for the analytics SDK's file helper (obfuscated e2), which is not part of this project.
 */
public final class e2_2 {
    /**
     * Makes sure the file's parent directory exists; false when it is missing and cannot be made.
     */
    public static boolean a(File file) {
        File parent = file.getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }
}
