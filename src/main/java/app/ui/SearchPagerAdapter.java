package app.ui;

import android.app.Activity;

/**
 * Pager with two known pages: index 0 is the nearby search, index 1 the results grid.
 */
public class SearchPagerAdapter extends androidx.fragment.app.f0_2 {
    public Activity activity;
    public int pageCount;

    public SearchPagerAdapter(Activity activity, androidx.fragment.app.a0_2 fragmentManager, int pageCount) {
        super(fragmentManager);
        this.activity = activity;
        this.pageCount = pageCount;
    }

    @Override
    public androidx.fragment.app.m_2 j(int i) {
        if (i != 0) {
            // Any index above 1 returns null, so pageCount must not be larger than 2.
            return i != 1 ? null : new SearchResultsFragment(this.activity);
        }
        return new SearchNearbyFragment(this.activity);
    }

    @Override
    public int c() {
        return this.pageCount;
    }
}
