package app.ui;

import android.content.Intent;
import android.view.View;

import org.elnebex.chat7.PaymentActivity;

public class PaymentClickListener2 implements View.OnClickListener {
    public final PaymentHost fragment;

    public PaymentClickListener2(PaymentHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from k() before finish() is called on the same object. The activity
        // is started through m0.
        Intent intent = new Intent(this.fragment.k(), PaymentActivity.class);
        this.fragment.m0(intent);
        this.fragment.k().finish();
    }
}
