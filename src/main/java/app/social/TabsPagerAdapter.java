/*
 * Supplies the fragments of a tabbed pager: position 0 gets a CoinStoreFragment and position 1 a
 * SubscriptionFragment, each built with the stored activity.
 */
package app.social;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import store.CoinStoreFragment;
import store.SubscriptionFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    public Activity activity;
    public int pageCount;

    public TabsPagerAdapter(Activity activity, FragmentManager fm, int pageCount) {
        super(fm);
        this.activity = activity;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it does not already hold a fragment for
        // that position; positions other than 0 and 1 return null.
        switch (position) {
            case 0:
                return new CoinStoreFragment(activity);
            case 1:
                return new SubscriptionFragment(activity);

        }
        return null;
    }

    @Override
    public int getCount() {
        // The page count is whatever the caller passed in, not derived from the cases in getItem.
        return pageCount;
    }

}
