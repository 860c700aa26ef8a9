/*
 * Buy-button click handler that passes the coin package selected in the fragment's adapter to the
 * main activity to open a payment link.
 */
package store;

import android.view.View;

import app.chat.ui.AppHelper;

public class CoinButtonListener implements View.OnClickListener {
    public final CoinStoreFragment fragment;

    public CoinButtonListener(CoinStoreFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppHelper.mainActivity.openPaymentLink(fragment.adapter.selectedPosition);

    }
}
