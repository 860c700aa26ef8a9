package store;

import android.view.View;

import app.chat.ui.AppHelper;

import org.json.JSONException;

/**
 * Click handler for the daily gift button; the fragment argument is accepted but never stored.
 */
public class GiftButtonListener implements View.OnClickListener {

    public GiftButtonListener(CoinStoreFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        try {
            // The daily gift can be claimed once a day has passed since the last one
            if (AppHelper.remoteConfig.getInt("time_stamp") - AppHelper.remoteConfig.getInt("last_gift") > 86400) {

                // More than 86400 seconds since the last gift starts the claim task; otherwise the
                // dialog is shown.
                AppHelper.mainActivity.new GetGiftCoinTask().execute();

            } else {
                AppHelper.mainActivity.showGiftCoinDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
