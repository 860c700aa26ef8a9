package app.chat.ui;

import android.view.View;

/**
 * Tap on the bottom ad banner (AppHelper.setupAdBanner). What a tap opens is not in the code: no
 * link or screen is named for the banner, so a tap does nothing.
 */
public class AdClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
