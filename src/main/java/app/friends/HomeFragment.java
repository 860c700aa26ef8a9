/*
 * Builds the home tab. onAttach runs first and records the host activity and fills two lists with
 * placeholder entries, so the activity is set before onCreateView needs it. onCreateView inflates
 * the layout, wires the coin box, VIP timer and edit button, and then fills the profile card and
 * VIP countdown from the shared AppHelper.remoteConfig values. Each value is read in its own try
 * block, so one missing or malformed key leaves only its own view unfilled.
 */
package app.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.FlurryLogger;

import app.chat.ui.AppHelper;
import app.social.VipUserAdapter;

import com.bumptech.glide.Glide;
import com.telnemex.mychat.EditProfileActivity;
import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import model.VipUser;

import org.json.JSONException;

public class HomeFragment extends Fragment {

    /**
     * Host activity, used to build the VIP adapter; onAttach overwrites it with the attaching
     * context.
     */
    public Activity activity;

    public HomeFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fragments the system recreates are built with this no-argument constructor, so activity
     * stays null until onAttach.
     */
    public HomeFragment() {
    }

    public List<FlurryLogger> items;
    public List<VipUser> vipUsers;

    // UI references.
    public CircleImageView profileImage;
    public TextView userName;
    public TextView ageText;
    public TextView cityText;
    public Button editProfileButton;

    // Vip timer and users list
    public TextView sub_day;
    public TextView sub_hour;
    public TextView sub_min;
    public RecyclerView vip_recyclerView;

    public ConstraintLayout constraintTimer;
    public ConstraintLayout toolbar;
    public ProgressBar progressBar;
    public TextView toolbarTitle;
    public TextView coinText;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreates gets no activity argument; its host is that activity.
        activity = (Activity) context;

        // Initialize items
        items = new ArrayList<>();
        // Builds a fixed list of thirteen FlurryLogger entries.
        items.add(new FlurryLogger());
        items.add(new FlurryLogger());
        items.add(new FlurryLogger());
        items.add(new FlurryLogger());
        items.add(new FlurryLogger());
        items.add(new FlurryLogger());
        items.add(new FlurryLogger());
        items.add(new FlurryLogger());
        items.add(new FlurryLogger());
        items.add(new FlurryLogger());
        items.add(new FlurryLogger());
        items.add(new FlurryLogger());
        items.add(new FlurryLogger());

        // Initialize vip users
        vipUsers = new ArrayList<>();
        // Seeds the VIP list with thirteen VipUser entries.
        vipUsers.add(new VipUser());
        vipUsers.add(new VipUser());
        vipUsers.add(new VipUser());
        vipUsers.add(new VipUser());
        vipUsers.add(new VipUser());
        vipUsers.add(new VipUser());
        vipUsers.add(new VipUser());
        vipUsers.add(new VipUser());
        vipUsers.add(new VipUser());
        vipUsers.add(new VipUser());
        vipUsers.add(new VipUser());
        vipUsers.add(new VipUser());
        vipUsers.add(new VipUser());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the view for the fragment based on layout XML
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Locate views
        profileImage = view.findViewById(R.id.profile);
        userName = view.findViewById(R.id.user_name);
        ageText = view.findViewById(R.id.txt_age);
        cityText = view.findViewById(R.id.txt_city);
        editProfileButton = view.findViewById(R.id.edit_profile);

        TextView vipLeftLabel = view.findViewById(R.id.txtShowTimeUser1);

        TextView daysHoursLabel = view.findViewById(R.id.txtShowTimeUser2);

        sub_day = view.findViewById(R.id.txtTimeUserDay);
        sub_hour = view.findViewById(R.id.txtTimeUserHour);
        sub_min = view.findViewById(R.id.txtTimeUserMinute);

        TextView vip_txt = view.findViewById(R.id.txtShowVipList);
        vip_recyclerView = view.findViewById(R.id.rvUserVipList);

        // Banner
        ImageView banner1 = (ImageView) view.findViewById(R.id.banner1);

        constraintTimer = (ConstraintLayout) view.findViewById(R.id.vip_timer);
        toolbar = (ConstraintLayout) view.findViewById(R.id.toolbar);
        progressBar = (ProgressBar) view.findViewById(R.id.connecting_progress);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        coinText = (TextView) view.findViewById(R.id.txt_coin);

        // Both the coin box and the VIP timer open the store tab. The coin box does so only when
        // AppHelper.selectedTab (the open tab) is not 3, the store.
        view.findViewById(R.id.coin_box).setOnClickListener(new HomeCoinBoxClickListener(this));
        constraintTimer.setOnClickListener(new VipTimerClickListener(this));

        // The home toolbar is transparent, while StoreFragment paints the same toolbar id white.
        toolbar.setBackgroundResource(R.color.transparent);

        // Create horizontal layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // A horizontal LinearLayoutManager makes the VIP users scroll side by side in a single
        // row.
        vip_recyclerView.setLayoutManager(layoutManager);

        // The adapter is built from the activity alone; the vipUsers list filled in onAttach is
        // not handed to it here.
        VipUserAdapter vipUserAdapter = new VipUserAdapter(activity);
        vip_recyclerView.setAdapter(vipUserAdapter);

        // Unlike EditProfileClickListener, this button does not finish the host activity, so back
        // returns to this screen.
        editProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                startActivity(intent);
            }
        });

        // When AppHelper.isRefreshing is true the main activity's toolbar shows the connected
        // state; otherwise it shows the connecting state.
        if(AppHelper.isRefreshing)
            AppHelper.mainActivity.showConnectedState();
        else
            AppHelper.mainActivity.showConnectingState();

        try {
            coinText.setText(AppHelper.remoteConfig.getString("coin"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            userName.setText(AppHelper.remoteConfig.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The age is read as an int only to test it. Zero or less shows a fixed placeholder
            // label; otherwise the raw string value gets a suffix, so 25 becomes "25" plus the
            // years suffix.
            if (AppHelper.remoteConfig.getInt("age")<=0)
                ageText.setText("سن : نامشخص");
            else
                ageText.setText(AppHelper.remoteConfig.getString("age")+" سال ");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A province of zero or less counts as unset. Any other value is used directly as an
            // index into AppHelper.provinces, so it must be within that array's bounds.
            if (AppHelper.remoteConfig.getInt("ostan")<=0)
                cityText.setText("محل زندگی : نامشخص");
            else
                cityText.setText(AppHelper.provinces[AppHelper.remoteConfig.getInt("ostan")]);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            // The sentinel timestamp marks a profile that has no uploaded picture, so the bundled
            // default is shown. Otherwise the image address comes from makeSecureKey with the user
            // id and the last-change time, with a three-second timeout. If that load fails,
            // ProfileImageLoadListener puts the default back.
            if (AppHelper.remoteConfig.getString("profile_last_change").equals("0000-00-00 00:00:00"))
                Glide.with(this)
                        .load(R.drawable.default_profile)
                        .centerCrop()
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .dontAnimate()
                        .into(profileImage);
            else
                Glide.with(this)
                        .load(AppHelper.makeSecureKey(AppHelper.remoteConfig.getInt("user_id"), AppHelper.remoteConfig.getString("profile_last_change")))
                        .centerCrop()
                        .timeout(3000)
                        .placeholder(R.drawable.default_profile)
                        .listener(new ProfileImageLoadListener(this))
                        .dontAnimate()
                        .into(profileImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Sub timer
        try {
            // Values are treated as seconds. The countdown is filled only while time_stamp is
            // before sub_date; otherwise all three fields show 0.
            if(AppHelper.remoteConfig.getLong("time_stamp") < AppHelper.remoteConfig.getLong("sub_date")) {
                long sub_time = AppHelper.remoteConfig.getLong("sub_date") - AppHelper.remoteConfig.getLong("time_stamp");
                // Example: 90061 seconds left gives 1 day; hours is 25 minus 24, which is 1;
                // minutes is 1501 minus 25 times 60, which is 1. Leftover seconds are dropped.
                int day = (int) TimeUnit.SECONDS.toDays(sub_time);
                long hours = TimeUnit.SECONDS.toHours(sub_time) - (day * 24);
                long minute = TimeUnit.SECONDS.toMinutes(sub_time) - (TimeUnit.SECONDS.toHours(sub_time) * 60);

                sub_day.setText(day + "");
                sub_hour.setText(hours + "");
                sub_min.setText(minute + "");
            } else {
                sub_day.setText("0");
                sub_hour.setText("0");
                sub_min.setText("0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }
}
