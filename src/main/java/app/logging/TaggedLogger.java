/*
 * Wraps android.util.Log for one tag and prepends a bracketed prefix to each message. The
 * constructor builds the prefix once and finds the lowest priority the tag is loggable at; debug
 * writes only when that level allows debug output.
 */
package app.logging;

import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.Locale;

public class TaggedLogger {

    public final int level;
    public final String prefix;
    public final String tag;

    public void debug(@RecentlyNonNull String msg, Object... args) {
        if (level <= Log.DEBUG) {
            // Formatting only when arguments are given keeps a literal % in a plain message from
            // being parsed.
            String message = args.length > 0 ? String.format(Locale.US, msg, args) : msg;
            Log.d(this.tag, prefix + message);
        }
    }

    public TaggedLogger(@RecentlyNonNull String tag, @RecentlyNonNull String... prefixes) {
        int prefixCount = prefixes.length;
        if (prefixCount == 0) {
            this.prefix = "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            for (int i = 0; i < prefixCount; ++i) {
                String prefix = prefixes[i];
                // Length above 1 means a name already follows the '[', so commas fall only between
                // names: ("a","b") gives "[a,b] ".
                if (builder.length() > 1) {
                    builder.append(",");
                }
                builder.append(prefix);
            }
            this.prefix = builder.append("] ").toString();
        }
        this.tag = tag;
        new GmsLogger(this.tag);

        // Lowest priority that is loggable for this tag
        int logLevel = Log.VERBOSE;
        // If no priority is loggable, the loop ends one past ASSERT, so debug never writes.
        while (logLevel <= Log.ASSERT && !Log.isLoggable(this.tag, logLevel)) {
            ++logLevel;
        }
        this.level = logLevel;
    }

}
