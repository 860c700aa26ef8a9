/*
 * On click, starts PaymentActivity from the host fragment and then finishes that fragment's
 * activity, so back does not return to it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import org.elnebex.chat7.PaymentActivity;

public class PaymentClickListener implements View.OnClickListener {

	public final SearchNearbyFragment host;

	public PaymentClickListener(SearchNearbyFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host.getActivity(), PaymentActivity.class);
		host.startActivity(intent);
		// getActivity() is null once the fragment is detached, and this call would then throw
		// NullPointerException.
		host.getActivity().finish();

	}
}
