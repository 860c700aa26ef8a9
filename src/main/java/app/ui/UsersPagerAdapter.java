package app.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.elnebex.chat7.OnlineUsersActivity0;

/**
 * One StartChatItemFragment card per entry of OnlineUsersActivity0.users; each card gets its page
 * number and its parcel as the "pageNumber" and "item" arguments.
 */
public class UsersPagerAdapter extends FragmentStatePagerAdapter {
    public final OnlineUsersActivity0 activity;

    public UsersPagerAdapter(Activity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = (OnlineUsersActivity0) activity;
    }

    @Override
    public Fragment getItem(int position) {
        StartChatItemFragment fragment = new StartChatItemFragment();
        Bundle args = new Bundle();
        args.putInt("pageNumber", position);
        args.putParcelable("item", this.activity.users.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return this.activity.users.size();
    }
}
