/*
 * A ViewPager subclass that adds only the two standard view constructors and keeps all paging
 * behaviour of the base pager.
 */
package org.elnebex.chat7.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the bot cards on OnlineUsersActivity0.
 */
public class MultiViewPager extends ViewPager {
    public MultiViewPager(Context context) {
        super(context);
    }

    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
