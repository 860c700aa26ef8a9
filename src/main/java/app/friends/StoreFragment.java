/*
 * Builds the store tab: a TabLayout with two tabs bound to a ViewPager whose TabsPagerAdapter
 * creates one page per tab. Each tab gets a custom TextView with its icon drawn at the end.
 * StoreTabSelectedListener then recolors that view and moves the pager when a tab is picked. The
 * pager's page-change listener moves the tab indicator the other way, so swiping and tapping stay
 * in sync. onAttach must run before onCreateView, because the custom views are inflated with the
 * activity it stores.
 */
package app.friends;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.chat.ui.AppHelper;
import app.social.TabsPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.telnemex.mychat.R;

import org.json.JSONException;

public class StoreFragment extends Fragment {

    /**
     * Host activity, read by StoreTabSelectedListener to resolve colors and reset in onAttach.
     */
    public Activity activity;

    public StoreFragment() {
    }

    public StoreFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreates gets no activity argument; its host is that activity.
        activity = (Activity) context;
    }

    // UI references.
    public ConstraintLayout toolbar;
    public ProgressBar progressBar;
    public TextView toolbarTitle;
    public TextView coinText;

    public TabLayout tabLayout;

    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the view for the fragment based on layout XML
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        toolbar = (ConstraintLayout) view.findViewById(R.id.toolbar);
        progressBar = (ProgressBar) view.findViewById(R.id.connecting_progress);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        coinText = (TextView) view.findViewById(R.id.txt_coin);

        // White here, while HomeFragment makes the same toolbar transparent.
        toolbar.setBackgroundResource(R.color.white);

        // The coin packages tab (page 0) and the VIP subscription tab (page 1) are created. The
        // adding call receives whether the tab list was empty, so the first tab added becomes
        // selected.
        TabLayout.Tab subscribeTab = tabLayout.newTab();
        subscribeTab.setText("بسته های اشتراک");
        // The icon is resolved with the context of the TabLayout that newTab attached the tab to;
        // a tab with no parent cannot supply it, hence the exception.
        HorizontalScrollView subscribeView = subscribeTab.parent;
        if (subscribeView == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        subscribeTab.setIcon(AppCompatResources.getDrawable(subscribeView.getContext(), R.drawable.ic_buy_coin));
        tabLayout.addTab(subscribeTab, tabLayout.getTabCount() == 0);
        TabLayout.Tab vipTab = tabLayout.newTab();
        vipTab.setText(AppHelper.getLocalizedString(R.string.label_vip));
        vipTab.setIcon(R.drawable.ic_vip_marker);
        // The count is already 1 here, so this tab is added unselected.
        tabLayout.addTab(vipTab, tabLayout.getTabCount() == 0);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The index follows the tab order; a tab added without a matching entry would make
        // icons[i] throw.
        int[] icons = { R.drawable.ic_buy_coin, R.drawable.ic_vip_marker };
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_tablayout, null);
            TextView text = linearLayout.findViewById(R.id.txt);
            // Two leading spaces separate the label from the icon, which the next line places in
            // the end (right) slot.
            text.setText(new StringBuilder("  ").append(tabLayout.getTabAt(i).getText()).toString());
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, icons[i], 0);

            // The custom view is the TextView itself, whose id is R.id.txt, so the listener's
            // findViewById on it returns the same view.
            tabLayout.getTabAt(i).setCustomView(text);
        }

        tabLayout.setTabTextColors(getResources().getColor(R.color.textColorPrimary), getResources().getColor(R.color.colorPrimary));

        // Creating TabPagerAdapter adapter
        TabsPagerAdapter mAdapter = new TabsPagerAdapter(activity, getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Registered after the tabs and their custom views exist, because the listener
        // dereferences getCustomView.
        StoreTabSelectedListener tabSelectedListener = new StoreTabSelectedListener(this);
        // addOnTabSelectedListener stops the same listener instance from being registered twice.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        tabLayout.getTabAt(0).select();

        if(AppHelper.isRefreshing)
            AppHelper.mainActivity.showConnectedState();
        else
            AppHelper.mainActivity.showConnectingState();

        try {
            coinText.setText(AppHelper.remoteConfig.getString("coin"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }
}
