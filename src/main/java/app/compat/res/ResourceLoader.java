/*
 * Loads ColorStateLists through a static cache that all callers share under one lock. The cache is
 * keyed first by the Resources and Theme pair and then by resource id. A cached entry is reused
 * only while its stored Configuration still equals the current one. Only lists inflated from XML
 * here are cached; color ints and failed inflations go to the framework's getColorStateList on
 * every call. Drawable loading is handed to AppCompat's ResourceManagerInternal.
 */
package app.compat.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.res.ColorStateListInflaterCompat;


import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ResourceLoader {
    /**
     * Checks the cache in ColorStateListCache keyed by resources and theme, then inflates from XML, then falls
     * back to the framework call.
     */
    public static ColorStateList loadColorStateList(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorStateListCache.Key key = new ColorStateListCache.Key(resources, theme);
        ColorStateList colorStateList = null;
        // The lookup runs under the lock. An entry whose configuration no longer matches is
        // removed so it gets rebuilt below.
        synchronized (ColorStateListCache.lock) {
            SparseArray sparseArray = (SparseArray) ColorStateListCache.caches.get(key);
            if (sparseArray != null) {
                if (sparseArray.size() > 0) {
                    ColorStateListCache.Entry entry = (ColorStateListCache.Entry) sparseArray.get(id);
                    if (entry != null) {
                        if (entry.configuration.equals(resources.getConfiguration())) {
                            colorStateList = entry.value;
                        } else {
                            sparseArray.remove(id);
                        }
                    }
                }
            }
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        // One TypedValue per thread is reused across calls on that thread; resolveRefs true
        // follows references down to the final value.
        ThreadLocal threadLocal = ColorStateListCache.tempTypedValue;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        resources.getValue(id, typedValue, true);
        // types 28..31 are plain color ints
        boolean isColorInt = true;
        if (typedValue.type < TypedValue.TYPE_FIRST_COLOR_INT || typedValue.type > TypedValue.TYPE_LAST_COLOR_INT) {
            isColorInt = false;
        }
        // Only values that are not color ints are parsed as XML. A parse failure is logged and
        // leaves colorStateList null, which sends the call to the framework below.
        if (!isColorInt) {
            XmlResourceParser xml = resources.getXml(id);
            try {
                colorStateList = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        // The cache is written in a second locked block, so inflation runs without the lock held.
        // The entry records the configuration at this moment for the check above.
        if (colorStateList != null) {
            synchronized (ColorStateListCache.lock) {
                WeakHashMap weakHashMap = ColorStateListCache.caches;
                SparseArray themeCache = (SparseArray) weakHashMap.get(key);
                if (themeCache == null) {
                    themeCache = new SparseArray();
                    weakHashMap.put(key, themeCache);
                }
                themeCache.append(id, new ColorStateListCache.Entry(colorStateList, key.resources.getConfiguration()));
            }
            return colorStateList;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColorStateList(id, theme);
        } else {
            return resources.getColorStateList(id);
        }
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
