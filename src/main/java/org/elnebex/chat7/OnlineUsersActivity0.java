/*
 * Shows a pager of user cards backed by four placeholder items and can cover it with a blurred
 * payment overlay. onCreate bumps a stored open counter, inflates the layout and wires two exits:
 * the drawer icon leads to MainActivity and the payment strip leads to PaymentActivity. onResume
 * decides the overlay again each time the screen returns, from a remote config flag, a stored
 * counter and a stored boolean. The activity also stores itself in AppHelper.onlineUsersActivity,
 * and the pager adapter and page listener both receive it.
 */
package org.elnebex.chat7;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import analytics.AnalyticsTracker;
import app.ui.AppHelper;
import app.ui.UsersPagerAdapter;
import app.ui.UsersPageChangeListener;
import app.ui.BotItemParcel;
import app.chat.ui.BaseActivity;

import java.util.ArrayList;

import org.elnebex.chat7.ui.MultiViewPager;
import org.json.JSONException;

import static strings.StringDecoder.decode;

public class OnlineUsersActivity0 extends BaseActivity {

    /**
     * Filled in onCreate with four default-constructed items, so the list exists before the
     * adapter is attached.
     */
    public ArrayList<BotItemParcel> users;
    public ImageView drawerImage;
    public MultiViewPager pager;
    public FragmentStatePagerAdapter adapter;
    public ConstraintLayout rootLayout;
    public BlurringView blurView;
    public LinearLayout paymentLayout;

    /**
     * Static so callers holding the activity can restyle any inflated card; the activity is used
     * only to reach its colour resources. Each id must exist in the card layout, because a null
     * lookup makes the following setter throw.
     */
    public static void styleUserCard(OnlineUsersActivity0 activity, View view)
	{
		CardView cardView = (CardView)view.findViewById(R.id.cardMain);
		CircleImageView imgProfile = (CircleImageView)view.findViewById(R.id.imgProfile);
		ConstraintLayout fragmentUsersRoot = (ConstraintLayout)view.findViewById(R.id.fragment_users_root);
		TextView txtName = (TextView)view.findViewById(R.id.txtName);
		ImageView imgLine1 = (ImageView)view.findViewById(R.id.imgLine1);
		TextView txtAge = (TextView)view.findViewById(R.id.txtAge);
		TextView txtShowAge = (TextView)view.findViewById(R.id.txtShowAge);
		ImageView imgLine2 = (ImageView)view.findViewById(R.id.imgLine2);
		TextView txtDistance = (TextView)view.findViewById(R.id.txtDistance);
		TextView txtShowDistance = (TextView)view.findViewById(R.id.txtShowDistance);
		cardView.setCardBackgroundColor(Color.WHITE);
		txtName.setTextColor(activity.getResources().getColor(R.color.gray2));
		txtAge.setTextColor(activity.getResources().getColor(R.color.gray2));
		txtShowAge.setTextColor(activity.getResources().getColor(R.color.gray2));
		txtShowAge.setTextColor(activity.getResources().getColor(R.color.gray2));
		// The packed ARGB value -592138 is 0xFFF6F6F6, an opaque light gray.
		imgLine1.setBackgroundColor(-592138);
		imgLine2.setBackgroundColor(-592138);
		txtDistance.setTextColor(activity.getResources().getColor(R.color.gray2));
		txtShowDistance.setTextColor(activity.getResources().getColor(R.color.gray2));
	
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AnalyticsTracker.track(decode(-92051319896040L));
        // Applies the locale before super.onCreate and setContentView, so the inflated views pick
        // it up.
        AppHelper.registerAndApplyLocale(this, 8);
        AppHelper.onlineUsersActivity = this;
        // Must run before setContentView, otherwise Android throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Adds one to a stored integer, treating a missing value as 0, so the first open stores 1.
        AppHelper.savePrefInt(decode(-91969715517416L), AppHelper.getPrefInt(decode(-91909585975272L), 0) + 1);
        Log.e(decode(-91849456433128L), AppHelper.getPrefInt(decode(-91815096694760L),0)+decode(-91754967152616L));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_users980);
        blurView = findViewById(R.id.blurring_view);
        rootLayout = findViewById(R.id.root);
        paymentLayout = findViewById(R.id.txt);
        drawerImage = findViewById(R.id.imgDrawer);
        pager = findViewById(R.id.pager);
        drawerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer icon acts as back navigation, which leaves for MainActivity.
                onBackPressed();
            }
        });
        users = new ArrayList<>();
        users.add(new BotItemParcel());
        users.add(new BotItemParcel());
        users.add(new BotItemParcel());
        users.add(new BotItemParcel());
        pager = findViewById(R.id.pager);
        // The adapter receives this activity and the support fragment manager. The page listener
        // is set before the adapter.
        adapter = new UsersPagerAdapter (this, getSupportFragmentManager());
        pager.setOnPageChangeListener(new UsersPageChangeListener(this));
        pager.setAdapter(adapter);
        paymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OnlineUsersActivity0.this, PaymentActivity.class);
                startActivity(intent);
                // Finishing here means this screen is not left on the back stack behind
                // PaymentActivity.
                finish();
            }
        });
    }

    /**
     * Skips super, so back always starts MainActivity and closes this screen instead of returning
     * to whatever opened it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(OnlineUsersActivity0.this, MainActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Example: flag 1 and counter 2 with the boolean false takes the else branch; counter
            // 3 or the boolean true shows the overlay.
            if (AppHelper.remoteConfig.getInt(decode(-91750672185320L)) == 1 && (AppHelper.getPrefInt(decode(-91724902381544L), 0) >= 3 || AppHelper.getPrefBoolean(decode(-91664772839400L), false))) {
                blurView.setVisibility(View.VISIBLE);
                // The blur view samples rootLayout, and invalidate forces it to redraw with the
                // current content.
                blurView.setBlurredView(rootLayout);
                blurView.invalidate();
                drawerImage.setVisibility(View.GONE);
                pager.setClickable(false);
                paymentLayout.setVisibility(View.VISIBLE);
            }
            else {
                blurView.setVisibility(View.GONE);
                paymentLayout.setVisibility(View.GONE);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
