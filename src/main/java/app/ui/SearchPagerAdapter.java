/*
 * Pager adapter with a page count chosen by the caller. Page 0 is a SearchNearbyFragment and page
 * 1 a SearchResultsFragment, and each is created new whenever the pager asks for that position.
 */
package app.ui;

import android.app.Activity;

public class SearchPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public Activity activity;
    public int pageCount;

    public SearchPagerAdapter(Activity activity, androidx.fragment.app.FragmentManager fragmentManager, int pageCount) {
        super(fragmentManager);
        this.activity = activity;
        this.pageCount = pageCount;
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int i) {
        if (i != 0) {
            // Only positions 0 and 1 map to fragments; any other position returns null.
            return i != 1 ? null : new SearchResultsFragment(this.activity);
        }
        return new SearchNearbyFragment(this.activity);
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }
}
