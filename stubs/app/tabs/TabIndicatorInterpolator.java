package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;

/**
 * Stand-in for material's com.google.android.material.tabs.TabIndicatorInterpolator, which the
 * library keeps package-private: it places the tab indicator between two tabs.
 */
public class TabIndicatorInterpolator {
    /**
     * The bounds the indicator takes under a tab: the tab view's own bounds, or empty without one.
     */
    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View tab) {
        if (tab == null) {
            return new RectF();
        }
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    /**
     * Moves the indicator's left and right edges from the start tab towards the end tab by the
     * offset (0 = start, 1 = end); top and bottom stay.
     */
    public void setIndicatorBoundsForOffset(TabLayout tabLayout, View startTitle, View endTitle, float offset, Drawable indicator) {
        RectF start = calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF end = calculateIndicatorWidthForTab(tabLayout, endTitle);
        indicator.setBounds(
                AnimationUtils.lerp((int) start.left, (int) end.left, offset),
                indicator.getBounds().top,
                AnimationUtils.lerp((int) start.right, (int) end.right, offset),
                indicator.getBounds().bottom);
    }
}
