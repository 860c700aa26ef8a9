/*
 * Opens the VIP payment page through a view intent when the subscribe button is clicked. The link
 * from remote config gets its user id and period placeholders filled from the config's user_id and
 * the plan selected in the fragment's adapter.
 */
package store;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.telnemex.mychat.MainActivity;

import app.chat.ui.AppHelper;

import org.json.JSONException;

public class SubscribeButtonListener implements View.OnClickListener {
    public final SubscriptionFragment fragment;

    public SubscribeButtonListener(SubscriptionFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.e("xxxx->",""+fragment.adapter.selectedPosition);
        MainActivity activity = AppHelper.mainActivity;
        int position = fragment.adapter.selectedPosition;
        // Plan position mapped to the period passed to the payment link
        int period = position == 2 ? 30 : position == 1 ? 7 : 1;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // If any config read throws, no intent is started and paymentPending stays unchanged.
            intent.setData(Uri.parse(AppHelper.remoteConfig.getString("payment_vip_link2")
                    .replace("{user_id}", "" + AppHelper.remoteConfig.getInt("user_id")).replace("{month}", "" + period)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // The flag is set only after startActivity returns.
            activity.paymentPending = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
