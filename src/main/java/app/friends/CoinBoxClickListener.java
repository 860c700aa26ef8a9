package app.friends;

import android.view.View;

import app.chat.ui.AppHelper;

public class CoinBoxClickListener implements View.OnClickListener {
    public CoinBoxClickListener(FriendsFragment friendsFragment) {
    }

    @Override
    public void onClick(View v) {
        // An adInterval of 2 disables the coin box tap entirely.
        if (AppHelper.adInterval != 2) {
            AppHelper.mainActivity.handleCoinBoxClick();
        }
    }
}
