/*
 * Fills a memory info snapshot from the activity manager service of the given context.
 */
package analytics;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryInfoHelper {
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
