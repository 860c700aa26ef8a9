/*
 * Stores and reads int, long and string values in one private SharedPreferences file, taken from
 * the shared application context. Every put and get method formats the key as "com.flurry.sdk."
 * plus the given key, so the key "x" is stored as "com.flurry.sdk.x". ContextHolder.context must
 * be set before any call, or the lookup fails with NullPointerException.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import common.ContextHolder;

public final class PreferenceStore {
    // Removes the entry stored under the given key as-is, without the SDK key prefix.
    public static void remove(String key) {
        // To delete a value written by one of the put methods, callers must pass the
        // already-prefixed key.
        ContextHolder.context.getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor edit = ContextHolder.context.getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit();
        // Locale.US keeps key formatting independent of the device locale.
        edit.putInt(String.format(Locale.US, "com.flurry.sdk.%s", key), value);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // write failures are not reported to the caller.
        edit.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor edit = ContextHolder.context.getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit();
        edit.putLong(String.format(Locale.US, "com.flurry.sdk.%s", key), value);
        edit.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor edit = ContextHolder.context.getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit();
        edit.putString(String.format(Locale.US, "com.flurry.sdk.%s", key), value);
        edit.apply();
    }

    /**
     * Returns defaultValue when the prefixed key is absent. If the key holds a value of another
     * type, SharedPreferences throws ClassCastException.
     */
    public static int getInt(String key, int defaultValue) {
        return ContextHolder.context.getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE).getInt(String.format(Locale.US, "com.flurry.sdk.%s", key), defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return ContextHolder.context.getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE).getLong(String.format(Locale.US, "com.flurry.sdk.%s", key), defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return ContextHolder.context.getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString(String.format(Locale.US, "com.flurry.sdk.%s", key), defaultValue);
    }
}
