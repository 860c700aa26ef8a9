/*
 * Keeps the store's tabs and pager in step and marks the active tab. A selected tab moves
 * StoreFragment's ViewPager to its position and tints its label and icon with colorPrimary. An
 * unselected tab goes back to textColorPrimary. Both paths rely on StoreFragment having set each
 * tab's custom view to a view holding R.id.txt, and on storeFragment.activity being set, which
 * onAttach does before any tab exists.
 */
package app.friends;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.telnemex.mychat.R;

public class StoreTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final StoreFragment storeFragment;

    public StoreTabSelectedListener(StoreFragment storeFragment) {
        this.storeFragment = storeFragment;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The tab's custom view is assigned in StoreFragment. It must contain R.id.txt, or this
        // lookup returns null and the next line throws.
        TextView text = tab.getCustomView().findViewById(R.id.txt);
        // The array always has four slots (start, top, end, bottom); StoreFragment fills only the
        // end one, so the other slots are null and are skipped.
        Drawable[] drawables = text.getCompoundDrawables();

        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // SRC_IN replaces the icon's colors with the solid tint while keeping its shape.
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(text.getContext(), R.color.textColorPrimary), PorterDuff.Mode.SRC_IN));
            }
        }
        text.setTextColor(ContextCompat.getColor(storeFragment.activity, R.color.textColorPrimary));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position and page index match one to one because the pager adapter was given the tab
        // count.
        storeFragment.viewPager.setCurrentItem(tab.getPosition());

        TextView text = tab.getCustomView().findViewById(R.id.txt);
        Drawable[] drawables = text.getCompoundDrawables();

        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(text.getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN));
            }
        }
        text.setTextColor(ContextCompat.getColor(storeFragment.activity, R.color.colorPrimary));
    }

    /**
     * Reselecting a tab changes neither the page nor the colors.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
