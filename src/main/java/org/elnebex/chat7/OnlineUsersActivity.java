/*
 * Shows a two-tab screen whose pages come from SearchPagerAdapter in a CustomViewPager with
 * swiping turned off, so pages change only through tab taps and code. Tabs and pager are kept in
 * step both ways: a page-change listener selects the matching tab and a tab listener moves the
 * pager. onCreate stores this instance in AppHelper.onlineUsersActivity, and back, from the
 * toolbar button or the system, starts MainActivity and finishes this screen.
 */
package org.elnebex.chat7;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.telnemex.mychat.R;

import app.ui.AppHelper;
import app.ui.SearchPagerAdapter;

import strings.StringDecoder;

public class OnlineUsersActivity extends androidx.appcompat.app.AppCompatActivity {
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppHelper.registerAndApplyLocale(this, 8);

        // Static reference to this instance, overwritten by each new OnlineUsersActivity and not
        // cleared here.
        AppHelper.onlineUsersActivity = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Saves one more than the int read under a decoded key, under a decoded key, e.g. nothing
        // stored reads as 0 and 1 is written.
        AppHelper.savePrefInt(StringDecoder.decode(-92291838064616L), AppHelper.getPrefInt(StringDecoder.decode(-92231708522472L), 0) + 1);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_users98);

        backButton = (ImageView)findViewById(R.id.img_back);
        tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        viewPager = (CustomViewPager)findViewById(R.id.viewPager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(StringDecoder.decode(-92171578980328L));
        // Only a tab added while the layout is empty is selected, so the first tab starts selected
        // and the second does not.
        tabLayout.addTab(firstTab, tabLayout.getTabCount() == 0);
        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(StringDecoder.decode(-92107154470888L));
        tabLayout.addTab(secondTab, tabLayout.getTabCount() == 0);

        // The adapter is given the tab count, 2 here.
        final SearchPagerAdapter adapter = new SearchPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        viewPager.setPagingEnabled(false);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // register the listener only once (addOnTabSelectedListener skips one already added)
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Opens on page 1, the second tab; the page-change listener then moves the tab selection
        // to match.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        // Starts a new MainActivity rather than relying on one below in the back stack, then
        // closes this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
