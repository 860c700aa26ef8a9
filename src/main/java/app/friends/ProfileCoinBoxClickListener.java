package app.friends;

import android.view.View;

import app.chat.ui.AppHelper;

/**
 * Opens the store tab from the profile screen's coin box, unless it is already open (selectedTab,
 * the open tab, is 3). The fragment argument is ignored.
 */
public class ProfileCoinBoxClickListener implements View.OnClickListener {

    public ProfileCoinBoxClickListener(ProfileFragment profileFragment) {
    }

    @Override
    public void onClick(View view) {
        if(AppHelper.selectedTab != 3)
            AppHelper.mainActivity.showStoreTab();
    }
}
