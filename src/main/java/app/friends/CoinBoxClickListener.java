package app.friends;

import android.view.View;

import app.chat.ui.AppHelper;

public class CoinBoxClickListener implements View.OnClickListener {
    public CoinBoxClickListener(FriendsFragment friendsFragment) {
    }

    @Override
    public void onClick(View v) {
        // selectedTab holds the open tab; on the store tab (3) the coin box tap does nothing.
        if (AppHelper.selectedTab != 3) {
            AppHelper.mainActivity.showStoreTab();
        }
    }
}
