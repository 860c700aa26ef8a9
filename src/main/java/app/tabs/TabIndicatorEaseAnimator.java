package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.animation.AnimationUtils;

public class TabIndicatorEaseAnimator extends TabIndicatorInterpolator {
    @Override
    public void setIndicatorBoundsForOffset(TabLayout tabLayout, View startTitle, View endTitle, float offset, Drawable indicator) {
        RectF start = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF end = calculateIndicatorWidthForTab(tabLayout, endTitle);
        float easeLeft;
        float easeRight;
        // Equal left edges take the moving-left branch.
        if (start.left < end.left) {
            // Moving Right, left ease in and right ease out.
            easeLeft = easeInSine(offset);
            // sin(offset*pi/2) is the ease-out curve: offset = 0.5 gives about 0.71, while
            // easeInSine(0.5) gives about 0.29, so the leading edge moves ahead and the trailing
            // edge lags, stretching the indicator mid-swipe.
            easeRight = (float) Math.sin(offset * Math.PI / 2);
        } else {
            // Moving Left, left ease out and right ease in.
            easeLeft = (float) Math.sin(offset * Math.PI / 2);
            easeRight = easeInSine(offset);
        }
        // Only left and right change; top and bottom keep the indicator's current bounds.
        indicator.setBounds(
                AnimationUtils.lerp((int) start.left, (int) end.left, easeLeft),
                indicator.getBounds().top,
                AnimationUtils.lerp((int) start.right, (int) end.right, easeRight),
                indicator.getBounds().bottom);
    }
    /**
     * Runs from 0 at f = 0 to 1 at f = 1.
     */
    public static float easeInSine(float f) {
        return (float) (1.0 - Math.cos((f * Math.PI) / 2));
    }
}
