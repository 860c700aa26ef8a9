/*
 * Builds the VIP subscription screen with a plan list, a buy button and the remaining VIP time
 * split into days, hours and minutes. onAttach fills three placeholder products before
 * onCreateView hands them to the plan adapter. SubscribeButtonListener later reads that adapter's
 * selected position to choose the period. The remaining time is computed from remote-config values
 * in seconds, and only when the view is built.
 */
package store;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.AppHelper;
import app.social.VipPlanAdapter;

import com.telnemex.mychat.R;

import model.ProductItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class SubscriptionFragment extends Fragment {
    public Activity activity;
    public VipPlanAdapter adapter;
    public List<ProductItem> products;
    public Button buyButton;
    public RecyclerView recyclerView;
    public TextView dayText;
    public TextView hourText;
    public TextView minuteText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreates gets no activity argument; its host is that activity.
        activity = (Activity) context;
        // The three rows match positions 0 to 2, which the subscribe listener maps to periods.
        products = new ArrayList<>();
        products.add(new ProductItem());
        products.add(new ProductItem());
        products.add(new ProductItem());

    }

    public SubscriptionFragment() {
    }

    public SubscriptionFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_subscription, container, false);
        ImageView banner = view.findViewById(R.id.banner1);
        recyclerView = view.findViewById(R.id.rvVipSubscription);
        buyButton = view.findViewById(R.id.btnBuy);
        dayText = view.findViewById(R.id.txtTimeUserDay);
        hourText = view.findViewById(R.id.txtTimeUserHour);
        minuteText = view.findViewById(R.id.txtTimeUserMinute);
        // The listener is attached before the adapter exists, but it reads fragment.adapter only
        // on click, after onCreateView has set it.
        buyButton.setOnClickListener(new SubscribeButtonListener(this));

        try {
            // Time is shown only while vip_date is later than time_stamp; equal or earlier values
            // show zeros.
            if (AppHelper.remoteConfig.getLong("time_stamp") < AppHelper.remoteConfig.getLong("vip_date")) {
                long vip = AppHelper.remoteConfig.getLong("vip_date") - AppHelper.remoteConfig.getLong("time_stamp");
                // The remaining seconds are split into whole days, leftover hours and leftover
                // minutes, and leftover seconds are dropped; e.g. 90061 s gives 1 day, 25 - 24 = 1
                // hour and 1501 - 25 * 60 = 1 minute.
                int day = (int) TimeUnit.SECONDS.toDays(vip);
                long hours = TimeUnit.SECONDS.toHours(vip) - (day * 24);
                long minute = TimeUnit.SECONDS.toMinutes(vip) - (TimeUnit.SECONDS.toHours(vip) * 60);
                dayText.setText("" + day);
                hourText.setText("" + hours);
                minuteText.setText("" + minute);

            }else {
                dayText.setText("0");
                hourText.setText("0");
                minuteText.setText("0");
            }
        } catch (JSONException e) {
            // Every config read comes before the setText calls, so a failed read leaves all three
            // fields with their layout text.
            e.printStackTrace();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new VipPlanAdapter(products, activity, this);
        recyclerView.setAdapter(adapter);
        return view;
    }

}
