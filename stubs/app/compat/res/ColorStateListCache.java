package app.compat.res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * Stand-in for the colour state list cache that androidx.core's ResourcesCompat keeps private (and
 * that core 1.5.0, the version here, does not have), which is not part of this project: inflated
 * lists per resources and theme, each tagged with the configuration it was built under.
 */
public final class ColorStateListCache {
    public static final ThreadLocal<TypedValue> tempTypedValue = new ThreadLocal<>();

    public static final WeakHashMap<Key, SparseArray<Entry>> caches = new WeakHashMap<>(0);

    public static final Object lock = new Object();

    /**
     * Cache key: equal for the same Resources and the same Theme.
     */
    public static final class Key {
        public final Resources resources;
        public final Resources.Theme theme;

        public Key(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Key)) {
                return false;
            }
            Key other = (Key) o;
            return resources.equals(other.resources) && java.util.Objects.equals(theme, other.theme);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(resources, theme);
        }
    }

    /**
     * A cached list and the configuration it was inflated under.
     */
    public static final class Entry {
        public final ColorStateList value;
        public final Configuration configuration;

        public Entry(ColorStateList value, Configuration configuration) {
            this.value = value;
            this.configuration = configuration;
        }
    }
}
