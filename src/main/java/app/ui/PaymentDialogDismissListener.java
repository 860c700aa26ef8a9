/*
 * Click listener that dismisses PaymentActivity's dialog on tap; that dialog field must already be
 * set when the view is tapped.
 */
package app.ui;

import android.view.View;

import org.elnebex.chat7.PaymentActivity;

public class PaymentDialogDismissListener implements View.OnClickListener {
    public final PaymentActivity activity;

    public PaymentDialogDismissListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
