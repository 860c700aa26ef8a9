/*
 * Writes messages to the Android log when logging is not disabled and the priority reaches the
 * global level, splitting long text into slices of at most 4000 characters. The class also holds a
 * table of Lottie attribute ids, a constructor that configures a SwipeDismissBehavior, and a
 * StateHolder implementation whose state is always 0 and whose reset does nothing.
 */
package analytics;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.telnemex.mychat.R;

import shared.StateHolder;

public class FlurryLogger implements StateHolder {
    public static final int[] lottieAttrs = {R.attr.lottie_autoPlay, R.attr.lottie_cacheComposition, R.attr.lottie_clipToCompositionBounds, R.attr.lottie_colorFilter, R.attr.lottie_enableMergePathsForKitKatAndAbove, R.attr.lottie_fallbackRes, R.attr.lottie_fileName, R.attr.lottie_ignoreDisabledSystemAnimations, R.attr.lottie_imageAssetsFolder, R.attr.lottie_loop, R.attr.lottie_progress, R.attr.lottie_rawRes, R.attr.lottie_renderMode, R.attr.lottie_repeatCount, R.attr.lottie_repeatMode, R.attr.lottie_speed, R.attr.lottie_url};
    public static FlurryLogger currentInstance = null;
    public static boolean disabled = false;
    public static final FlurryLogger instance = new FlurryLogger();
    /**
     * Minimum priority that gets printed; with the default 5, only priorities 5 and above reach
     * the log, and disabled suppresses everything regardless of this value.
     */
    public static int level = 5;

    public FlurryLogger() {

    }

    public FlurryLogger(SwipeDismissBehavior swipeDismissBehavior) {
        // Fading starts at 10% and ends at 60% of the swipe distance, and only start-to-end swipes
        // are accepted.
        swipeDismissBehavior.setStartAlphaSwipeDistance(0.1f);
        swipeDismissBehavior.setEndAlphaSwipeDistance(0.6f);
        swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    }

    public static void log(int priority, String tag, String message) {

        if (!disabled && level <= priority) {
            printChunked(priority, tag, message);
        }
    }

    /**
     * The stack trace is appended on a new line, so it passes through the same level filter and
     * chunking as any other message.
     */
    public static void logThrowable(int priority, String tag, String message, Throwable tr) {
        log(priority, tag, message + "\n" + Log.getStackTraceString(tr));
    }

    /**
     * Prints consecutive 4000-character slices; a 9500-character message is printed as characters
     * 0 to 4000, 4000 to 8000 and 8000 to 9500. An empty or null message prints nothing.
     */
    public static void printChunked(int priority, String tag, String message) {
        int nextStart;
        int i;
        int maxchunk = 4000;
        int msglength = TextUtils.isEmpty(message) ? 0 : message.length();
        for (i = 0; i < msglength; i = nextStart) {
            int end;
            // The last slice ends at msglength, so substring never reads past the end of the
            // message.
            if (maxchunk > msglength - i) {
                end = msglength;
            } else {
                end = i + maxchunk;
            }
            // Log.println returns the number of bytes written; zero or less stops the loop, and
            // the remaining slices are not printed.
            if (Log.println(priority, tag, message.substring(i, end)) <= 0) {
                return;  // error while printing to log
            }
            nextStart = i + maxchunk;
        }
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void reset() {
    }
}
