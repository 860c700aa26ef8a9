/*
 * Runs MainActivity and its tab fragments under Robolectric: tab switching, coin boxes, the home,
 * store, VIP and profile pages, payment links, the gift and be-online requests, logout, the rate
 * dialog, menu actions, the empty friends list, custom search and fragment recreation. setUp fixes
 * a remote config for one user (id 77, 120 coins, server time 200000, subscription and VIP ends
 * just over a day later) and stores opaque login values. It then brings the activity up to visible
 * by hand after onCreate stops early. The screen and the tests share state through AppHelper
 * statics, which tearDown puts back. Requests started by buttons are awaited through their
 * progress dialogs with awaitTask.
 */
package com.telnemex.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.chat.ui.AppHelper;
import app.friends.ProfileFragment;
import app.friends.StoreFragment;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import store.CoinStoreFragment;
import store.SubscriptionFragment;

/**
 * The main screen under Robolectric. Under the string stand-in AppHelper.encode writes a placeholder that is not
 * Base64 (its charset name is hidden, AppHelper:771), so the app cannot store a readable value; the test stores
 * opaque Base64 for the values the screen only needs to be present (login, language). onCreate then runs through
 * the tabs and stops at the rate prompt (MainActivity:492, the stored "rated" flag cannot be decoded); the screen
 * is taken on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The activity under test, built fresh in setUp for each test.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A fixed signature is set on the package info, so code that reads the app's signatures
        // finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a1b")};
        // The server time is 200000. sub_date lies 93784 s later and vip_date 90060 s later, which
        // are the remaining times the home and VIP pages show. The payment links carry {user_id}
        // and {month} placeholders, which become u=77 and m=<months> in the checks. age and ostan
        // 0 give the texts checked on the home tab.
        AppHelper.remoteConfig = new JSONObject().put("coin", "120").put("name", "Sara").put("age", 0).put("ostan", 0)
                .put("profile_last_change", "0000-00-00 00:00:00").put("user_id", 77).put("active", 1)
                .put("time_stamp", 200000).put("sub_date", 200000 + 93784).put("vip_date", 200000 + 90060)
                .put("last_gift", 0).put("gift_coin", 5).put("alert_interval", 0)
                .put("vip_users", new JSONArray()).put("max_friends_show", 10)
                .put("payment_link2", "http://127.0.0.1/pay?u={user_id}&m={month}")
                .put("payment_vip_link2", "http://127.0.0.1/vip?u={user_id}&m={month}");
        // The screen starts from tab index 0, home; tearDown sets the index back to 2.
        AppHelper.selectedTab = 0;
        AppHelper.isRefreshing = false;
        // With no socket the home tab shows its connecting state, which the home test checks.
        AppHelper.socketManager = null;
        // These values only need to be present and decodable as Base64.
        AppHelper.prefs.edit().putString("mobile", "AAAA").putString("session", "AAAA")
                .putString(decode(-14853577717736L), "AAAA").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            controller.create();
        } catch (RuntimeException stoppedAtRatePrompt) {
            // MainActivity:492, a hidden-string stop after the tabs are set up
        }
        // Because create stopped early, the rest of the lifecycle is driven by hand: start,
        // postCreate, resume and visible.
        main = controller.start().postCreate(null).resume().visible().get();
        // Runs the fragment transactions and posts queued during start-up before any test looks at
        // the screen.
        idle();
    }

    @After
    public void tearDown() {
        AppHelper.remoteConfig = null;
        AppHelper.mainActivity = null;
        AppHelper.socketManager = null;
        AppHelper.selectedTab = 2;
    }

    /**
     * Runs everything queued on the paused main looper, such as fragment transactions and posted
     * UI updates.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment currently in the main container; the tab checks compare it by identity.
     */
    Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void tabsSwitchAndRememberTheOpenTab() {
        assertSame(main, AppHelper.mainActivity);
        // Each bottom-navigation item shows its own fragment and stores its index, 0 to 4, in
        // AppHelper.selectedTab.
        assertSame(main.homeFragment, shown());
        click(R.id.bottomNavigationFriend);
        assertSame(main.friendFragment, shown());
        assertEquals(1, AppHelper.selectedTab);
        click(R.id.bottomNavigationPlus);
        assertSame(main.plusFragment, shown());
        assertEquals(2, AppHelper.selectedTab);
        click(R.id.bottomNavigationStore);
        assertTrue(shown() instanceof StoreFragment);
        assertEquals(3, AppHelper.selectedTab);
        click(R.id.bottomNavigationProfile);
        assertTrue(shown() instanceof ProfileFragment);
        assertEquals(4, AppHelper.selectedTab);
        click(R.id.bottomNavigationHome);
        assertSame(main.homeFragment, shown());
        assertEquals(0, AppHelper.selectedTab);
        // opened from code (coin boxes, not-enough-coin dialog): the same index as the store tab
        main.showStoreTab();
        idle();
        assertSame(main.storeFragment, shown());
        assertEquals(3, AppHelper.selectedTab);
        // the not-enough-coin dialog's retry from the new-chat tab opens the store
        click(R.id.bottomNavigationPlus);
        // The dialog is raised from code while the new-chat tab is open; its retry button must
        // switch to the store.
        main.showNotEnoughCoinDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRetry).performClick();
        idle();
        assertSame(main.storeFragment, shown());
    }

    @Test
    public void coinBoxesOpenTheStoreUnlessItIsOpen() {
        // While selectedTab is not 3, each tab's coin box switches to the store fragment and sets
        // the index to 3.
        main.homeFragment.getView().findViewById(R.id.coin_box).performClick();
        idle();
        assertSame(main.storeFragment, shown());
        assertEquals(3, AppHelper.selectedTab);
        click(R.id.bottomNavigationFriend);
        main.friendFragment.getView().findViewById(R.id.coin_box).performClick();
        idle();
        assertSame(main.storeFragment, shown());
        click(R.id.bottomNavigationProfile);
        main.profileFragment.getView().findViewById(R.id.coin_box).performClick();
        idle();
        assertSame(main.storeFragment, shown());
        // selectedTab 3 says the store is open: the coin box leaves the screen as it is
        click(R.id.bottomNavigationProfile);
        AppHelper.selectedTab = 3;
        main.profileFragment.getView().findViewById(R.id.coin_box).performClick();
        idle();
        assertSame(main.profileFragment, shown());
    }

    @Test
    public void homeTabShowsTheProfileCoinsAndSubscriptionTime() {
        View home = main.homeFragment.getView();
        assertEquals("Sara", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        assertEquals("120", ((TextView) home.findViewById(R.id.txt_coin)).getText().toString());
        assertEquals("سن : نامشخص", ((TextView) home.findViewById(R.id.txt_age)).getText().toString());
        assertEquals("محل زندگی : نامشخص", ((TextView) home.findViewById(R.id.txt_city)).getText().toString());
        // 93784 s left: 1 day, 2 hours, 3 minutes
        assertEquals("1", ((TextView) home.findViewById(R.id.txtTimeUserDay)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.txtTimeUserHour)).getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.txtTimeUserMinute)).getText().toString());
        // no socket yet: the connecting state
        assertEquals(View.VISIBLE, main.homeFragment.progressBar.getVisibility());
        assertEquals(main.getString(R.string.connecting), main.homeFragment.toolbarTitle.getText().toString());
        // Besides hiding the progress bar, showConnectedState sets AppHelper.isRefreshing, which
        // setUp cleared.
        main.showConnectedState();
        assertEquals(View.GONE, main.homeFragment.progressBar.getVisibility());
        assertTrue(AppHelper.isRefreshing);
    }

    @Test
    public void storeTabHasCoinAndSubscriptionPages() {
        click(R.id.bottomNavigationStore);
        StoreFragment store = main.storeFragment;
        // Two tabs and two pages: coins first, subscription second.
        assertEquals(2, store.tabLayout.getTabCount());
        assertEquals(2, store.viewPager.getAdapter().getCount());
        assertEquals("120", store.coinText.getText().toString());
        CoinStoreFragment coins = (CoinStoreFragment) store.getChildFragmentManager().getFragments().get(0);
        assertEquals("برای دریافت سکه رایگان کلیک کنید ...", coins.giftMessage.getText().toString());
        // Three coin packages, the same positions the package test selects from.
        assertEquals(3, coins.recyclerView.getAdapter().getItemCount());
        // the VIP page, as a VIP user row opens it from another tab
        click(R.id.bottomNavigationHome);
        // showSubscription opens the store fragment on page 1 and moves the tab bar with it.
        main.showSubscription();
        idle();
        assertSame(main.storeFragment, shown());
        assertEquals(1, main.storeFragment.viewPager.getCurrentItem());
        assertEquals(1, main.storeFragment.tabLayout.getSelectedTabPosition());
        SubscriptionFragment vip = null;
        for (Fragment f : main.storeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof SubscriptionFragment) vip = (SubscriptionFragment) f;
        }
        assertNotNull(vip);
        // 90060 s left: 1 day, 1 hour, 1 minute
        assertEquals("1", vip.dayText.getText().toString());
        assertEquals("1", vip.hourText.getText().toString());
        assertEquals("1", vip.minuteText.getText().toString());
        // the buy button opens the VIP payment page for the selected plan (1, the week: 7 days)
        vip.buyButton.performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The selected plan, 1, is the week, so m=7 and u=77 fill the VIP link's placeholders.
        assertEquals("http://127.0.0.1/vip?u=77&m=7", pay.getDataString());
        // paymentPending stays set so that the next onResume knows the browser was opened.
        assertTrue(main.paymentPending);
    }

    @Test
    public void paymentLinkThenCoinRefreshOnReturn() {
        // Option 1 becomes m=6 and option 7 becomes m=1, so the argument is an option index, not
        // the month count.
        main.openPaymentLink(1);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("http://127.0.0.1/pay?u=77&m=6", pay.getDataString());
        assertTrue(main.paymentPending);
        main.openPaymentLink(7);
        assertEquals("http://127.0.0.1/pay?u=77&m=1", shadowOf(main).getNextStartedActivity().getDataString());
        // back from the browser: one coin fetch (GetCoinTask) runs under its progress dialog
        main.onResume();
        // onResume clears the flag, so a second resume would not fetch the coins again.
        assertFalse(main.paymentPending);
        awaitTask();
    }

    /** Waits (bounded) for the AsyncTask behind the latest progress dialog to end. */
    static void awaitTask() {
        // The latest dialog must be the task's ProgressDialog; if another dialog came later, this
        // check fails.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The loop runs at most 500 rounds of idle plus a 10 ms sleep, about 5 s. The task's work
        // may finish on another thread and post its result back to the main looper.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A dialog still showing after the bound means the task never ended.
        assertFalse(progress.isShowing());
    }

    @Test
    public void giftButtonClaimsOnceADay() throws Exception {
        click(R.id.bottomNavigationStore);
        CoinStoreFragment coins = (CoinStoreFragment) main.storeFragment.getChildFragmentManager().getFragments().get(0);
        // The button text carries gift_coin 5 from the config.
        assertEquals(" دریافت 5 سکه رایگان روزانه ", coins.giftButton.getText().toString());
        // claimed within the day: the gift dialog, closed by its button
        AppHelper.remoteConfig.put("last_gift", 200000 - 86400);
        coins.giftButton.performClick();
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift.isShowing());
        gift.findViewById(R.id.btnRetry).performClick();
        assertFalse(gift.isShowing());
        // a day later: the claim request (GetGiftCoinTask) runs under its progress dialog
        AppHelper.remoteConfig.put("last_gift", 200000 - 86401);
        coins.giftButton.performClick();
        awaitTask();
    }

    @Test
    public void profileTabAndItsBeOnlineSwitch() throws Exception {
        click(R.id.bottomNavigationProfile);
        ProfileFragment profile = main.profileFragment;
        assertEquals("120", profile.coinText.getText().toString());
        assertEquals("Sara", profile.userNameText.getText().toString());
        // active 1 in the config shows as the switch turned on.
        assertTrue(profile.beOnlineSwitch.isChecked());
        // online (active 1): asks first; confirming sends the switch (SetActiveTask)
        profile.requestBox.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // In this confirm dialog, btnLogout is the confirm button.
        confirm.findViewById(R.id.btnLogout).performClick();
        assertFalse(confirm.isShowing());
        awaitTask();
        // offline: sends at once
        AppHelper.remoteConfig.put("active", 0);
        // updateActiveSwitch reads active from the config again. At 0 the switch turns off, and
        // the next tap sends without asking.
        profile.updateActiveSwitch();
        assertFalse(profile.beOnlineSwitch.isChecked());
        profile.requestBox.performClick();
        awaitTask();
    }

    @Test
    public void logoutReturnsToSplash() {
        click(R.id.bottomNavigationProfile);
        main.profileFragment.exitBox.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming finishes the screen, starts the splash screen and shows the logout toast once
        // the looper has run.
        confirm.findViewById(R.id.btnLogout).performClick();
        idle();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(main.getString(R.string.logout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogTakesTheChosenStars() {
        AppHelper.showRateDialog(main);
        Dialog rate = ShadowDialog.getLatestDialog();
        RatingBar stars = rate.findViewById(R.id.ratingBar);
        // no star: asks for one and stays open
        rate.findViewById(R.id.btnGo).performClick();
        assertEquals(main.getString(R.string.please_select_star), ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        // under 4: thanks, no store page
        stars.setRating(2);
        rate.findViewById(R.id.btnGo).performClick();
        assertEquals(main.getString(R.string.thanks_rate), ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isShowing());
        // A low rating starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // 4 or more: the app's store page
        AppHelper.showRateDialog(main);
        rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        rate.findViewById(R.id.btnGo).performClick();
        assertEquals(main.getString(R.string.rate_googleplay), ShadowToast.getTextOfLatestToast());
        Intent market = shadowOf(main).getNextStartedActivity();
        // The store intent has a decoded action, data made of a decoded prefix plus this app's
        // package name, and a decoded target package.
        assertEquals(decode(-6285117962216L), market.getAction());
        assertEquals(decode(-6486981425128L) + main.getPackageName(), market.getDataString());
        assertEquals(decode(-6169153845224L), market.getPackage());
        assertFalse(rate.isShowing());
    }

    @Test
    public void menuActionsRateMailAndStore() throws Exception {
        // Each decoded action name picks one behaviour: the rating dialog, mail, the store page,
        // or nothing.
        AppHelper.handleMenuAction(main, decode(-13620922103784L));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar) != null);
        // The mail address is read from the config when the action runs, so it can be set just
        // before.
        AppHelper.remoteConfig.put(decode(-13285914654696L), "team@127.0.0.1");
        AppHelper.handleMenuAction(main, decode(-13586562365416L));
        // The started intent carries the real mail intent as its EXTRA_INTENT, as
        // Intent.createChooser builds it.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(decode(-13560792561640L), mail.getAction());
        assertEquals("team@127.0.0.1", mail.getStringExtra(decode(-13397583804392L)));
        AppHelper.handleMenuAction(main, decode(-13195720341480L));
        Intent market = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(decode(-15235829807080L), market.getDataString());
        // the "none" action does nothing
        AppHelper.handleMenuAction(main, decode(-13625217071080L));
        // getNextStartedActivity already took the store intent, so null here means the last action
        // started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bannerHiddenWithoutItsImage() {
        View banner = main.findViewById(R.id.bottom_ad_layout);
        // The banner is made visible first, so GONE afterwards shows the updater hid it.
        banner.setVisibility(View.VISIBLE);
        new app.chat.ui.ViewVisibilityUpdater(main, R.id.bottom_ad_layout).run();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void friendsTabWithNoStoredFriendsShowsEmpty() {
        click(R.id.bottomNavigationFriend);
        idle();
        // With no friends stored, the adapter is empty, the empty view shows, and the coin count
        // still comes from the config.
        assertEquals(0, main.friendFragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, main.friendFragment.emptyView.getVisibility());
        assertEquals("120", main.friendFragment.coinText.getText().toString());
    }

    @Test
    public void coinPackagesSelectAndBuy() throws Exception {
        // Prices for the three coin packages; position 2 uses price_12.
        AppHelper.remoteConfig.put("price_1", 10).put("price_6", 50).put("price_12", 90);
        click(R.id.bottomNavigationStore);
        CoinStoreFragment coins = (CoinStoreFragment) main.storeFragment.getChildFragmentManager().getFragments().get(0);
        // measure and layout give the RecyclerView a size so that it creates view holders. Without
        // them, findViewHolderForAdapterPosition returns null.
        coins.recyclerView.measure(0, 0);
        coins.recyclerView.layout(0, 0, 1000, 3000);
        app.social.VipPackageAdapter.VipPackageViewHolder year =
                (app.social.VipPackageAdapter.VipPackageViewHolder) coins.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals(" فقط 90 تومان ", year.priceView.getText().toString());
        year.itemView.performClick();
        // Clicking a row moves selectedPosition to it and checks its radio button.
        assertEquals(2, coins.adapter.selectedPosition);
        assertTrue(year.radioButton.isChecked());
        coins.buyButton.performClick();
        // Buying with position 2 selected opens the pay link with m=12.
        assertEquals("http://127.0.0.1/pay?u=77&m=12", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void customSearchChecksTheAgeRangeBeforeSearching() {
        click(R.id.bottomNavigationPlus);
        // as OstanClickListener does for a user with a province, once the socket is connected
        app.friends.NewChatFragment.showCustomSearchDialog(main.plusFragment, main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // age 0 in the config: the 20 to 35 default
        assertEquals("20", main.plusFragment.minAgeInput.getText().toString());
        assertEquals("35", main.plusFragment.maxAgeInput.getText().toString());
        // An empty minimum fails the age check, shows the toast and starts nothing. Then 25
        // against 35 passes and starts the search.
        main.plusFragment.minAgeInput.setText("");
        dialog.findViewById(R.id.btn_search).performClick();
        assertEquals("حداقل سن باید کمتر از حداکثر سن باشد", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.plusFragment.minAgeInput.setText("25");
        dialog.findViewById(R.id.btn_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomSearchActivity.class.getName(), search.getComponent().getClassName());
        // Both ages travel as int extras; 0 is only the default for a missing extra.
        assertEquals(25, search.getIntExtra("min_age", 0));
        assertEquals(35, search.getIntExtra("max_age", 0));
    }

    @Test
    public void tabFragmentsAreRecreatedWithoutTheirActivityArgument() {
        androidx.fragment.app.FragmentManager manager = main.getSupportFragmentManager();
        // Each tab fragment class is built by the FragmentFactory through its no-argument
        // constructor, as on a restore. Each must still create its view when put into the
        // container.
        for (Class<?> type : new Class<?>[] {app.friends.NewChatFragment.class, CoinStoreFragment.class,
                SubscriptionFragment.class, app.friends.HomeFragment.class, StoreFragment.class,
                app.friends.FriendsFragment.class, ProfileFragment.class}) {
            Fragment restored = manager.getFragmentFactory().instantiate(main.getClassLoader(), type.getName());
            manager.beginTransaction().replace(R.id.frameLayout, restored).commitNow();
            assertNotNull(restored.getView());
            // A StoreFragment built this way must still end up with the hosting activity in its
            // activity field.
            if (restored instanceof StoreFragment) assertSame(main, ((StoreFragment) restored).activity);
        }
    }
}
