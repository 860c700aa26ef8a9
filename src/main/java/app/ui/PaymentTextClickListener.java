package app.ui;

import android.content.Intent;
import android.view.View;

import org.elnebex.chat7.PaymentActivity;

public class PaymentTextClickListener implements View.OnClickListener {
    public final SearchNearbyFragment fragment;

    public PaymentTextClickListener(SearchNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from getActivity() before finish() is called on the same object. The
        // activity is started through the fragment.
        Intent intent = new Intent(this.fragment.getActivity(), PaymentActivity.class);
        this.fragment.startActivity(intent);
        this.fragment.getActivity().finish();
    }
}
