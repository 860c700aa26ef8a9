/*
 * Builds the coin store screen with a list of coin packages, a buy button and a daily free-coin
 * button with its status message. onAttach fills the product list before onCreateView hands it to
 * the adapter, so attaching must happen first. The gift label and message come from remote config
 * values. Both button listeners are given this fragment, and the buy listener reads the adapter's
 * selected position when clicked.
 */
package store;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import app.social.VipPackageAdapter;

import com.telnemex.mychat.R;

import model.ProductItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CoinStoreFragment extends Fragment {
    public Activity activity;
    public VipPackageAdapter adapter;
    public List<ProductItem> products;
    public Button buyButton;
    public Button giftButton;
    public TextView giftMessage;
    public RecyclerView recyclerView;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreates gets no activity argument; its host is that activity.
        activity = (Activity) context;
        // Three default items give the adapter three rows; the list is rebuilt on every attach.
        products = new ArrayList<>();
        products.add(new ProductItem());
        products.add(new ProductItem());
        products.add(new ProductItem());

    }

    public CoinStoreFragment() {
    }

    public CoinStoreFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_buy_coin, container, false);
        ImageView banner = view.findViewById(R.id.banner1);
        TextView txtShowVipList =view.findViewById(R.id.txtShowVipList);
        recyclerView = view.findViewById(R.id.rvVipPackage);
        buyButton = view.findViewById(R.id.btnBuyCoin);
        giftButton = view.findViewById(R.id.btn_gift);
        giftMessage = view.findViewById(R.id.gift_message);
        try {
            // The label embeds the daily gift amount from remote config. A JSONException from any
            // config read skips the rest of the label and message setup, but the listeners below
            // are still attached.
            giftButton.setText(" دریافت " + AppHelper.remoteConfig.getInt("gift_coin") + " سکه رایگان روزانه ");

            Log.e("xxxxxxx->", "" + (AppHelper.remoteConfig.getInt("time_stamp") - AppHelper.remoteConfig.getInt("last_gift")));

            // The gift is offered only when time_stamp exceeds last_gift by more than 86400
            // seconds, the same test GiftButtonListener runs on click; a gap of exactly 86400
            // still counts as already claimed.
            if (AppHelper.remoteConfig.getInt("time_stamp") - AppHelper.remoteConfig.getInt("last_gift") > 86400) {
                giftMessage.setText("برای دریافت سکه رایگان کلیک کنید ...");
            } else {
                giftMessage.setText("شما سکه روزانه را دریافت کرده اید .");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        giftButton.setOnClickListener(new GiftButtonListener(this));
        buyButton.setOnClickListener(new CoinButtonListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter is created only here, so the buy listener attached above can read its
        // selected position only after the view has been built.
        adapter = new VipPackageAdapter(products, activity, this);
        recyclerView.setAdapter(adapter);
        return view;
    }

}
