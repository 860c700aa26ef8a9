package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.elnebex.chat7.OnlineUsersActivity0;

/**
 * When a card is selected, the other cards the pager holds (found by the page number each card
 * is tagged with) get the plain style of OnlineUsersActivity0.styleUserCard.
 */
public class UsersPageChangeListener implements ViewPager.OnPageChangeListener {
    public final OnlineUsersActivity0 activity;

    public UsersPageChangeListener(Activity activity) {
        this.activity = (OnlineUsersActivity0) activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < this.activity.users.size(); i++) {
            View card = this.activity.pager.findViewWithTag(i);
            if (card != null && i != position) {
                OnlineUsersActivity0.styleUserCard(this.activity, card);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
