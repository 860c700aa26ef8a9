package viewutil;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/**
 * Stand-in for the map of view animators that androidx.core's ViewCompat keeps private
 * (sViewPropertyAnimatorMap), which is not part of this project. Like that map it stays null until
 * something fills it.
 */
public final class ViewSupport {
    public static WeakHashMap<View, ViewPropertyAnimatorCompat> viewExtras;
}
