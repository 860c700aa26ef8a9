package app.friends;

import android.view.View;

import app.chat.ui.AppHelper;

/**
 * Tapping the VIP timer always opens the store, unlike the coin boxes, which check selectedTab.
 */
public class VipTimerClickListener implements View.OnClickListener {

    public VipTimerClickListener(HomeFragment homeFragment) {
    }

    @Override
    public void onClick(View view) {
        AppHelper.mainActivity.showStoreTab();
    }
}
