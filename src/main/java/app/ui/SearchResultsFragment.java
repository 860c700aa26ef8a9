/*
 * Fragment that shows four profile slots filled from the shared AppHelper.remoteConfig. Names and
 * images come from the "bots" array and distance texts from the "distances" array, with images
 * loaded by Glide. When config "is_ir" is 1 and the stored "search_counts" is at least 2, it blurs
 * the root layout and shows a search button and text block over it. Taps on the slots go through
 * per-slot listeners. openBotChat stores the chosen bot as "f_user" in remoteConfig and starts
 * ChatActivity2.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.telnemex.mychat.R;

import org.elnebex.chat7.BlurringView;
import org.elnebex.chat7.ChatActivity2;
import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SearchResultsFragment extends androidx.fragment.app.Fragment {
    public ConstraintLayout rootLayout;
    public BlurringView blurringView;
    public ConstraintLayout profileLayout1, profileLayout2, profileLayout3, profileLayout4;
    public MaterialButton searchNearMeButton;
    public LinearLayout textContainer;
    /**
     * The current* fields point at the slot the fill loop is working on.
     * BlurredImageRequestListener writes its fallback image into whatever view currentImage holds
     * when a failure arrives.
     */
    public ImageView currentImage, profileImage1, profileImage2, profileImage3, profileImage4;
    public TextView currentName, usernameView1, usernameView2, usernameView3, usernameView4;
    public TextView currentDistance, distanceView1, distanceView2, distanceView3, distanceView4;

    /**
     * A public no-argument constructor lets the framework re-create the fragment, for example
     * after a configuration change.
     */
    public SearchResultsFragment() {
    }

    /**
     * The activity argument is not stored; the fragment uses getActivity() instead.
     */
    public SearchResultsFragment(Activity activity) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_online_users98, viewGroup, false);
        this.rootLayout = (ConstraintLayout) view.findViewById(R.id.root);
        this.blurringView = (BlurringView) view.findViewById(R.id.blurring_view);
        this.textContainer = (LinearLayout) view.findViewById(R.id.txt);
        this.searchNearMeButton = (MaterialButton) view.findViewById(R.id.btnSearchNearMe);
        this.profileImage1 = (ImageView) view.findViewById(R.id.profile1);
        this.usernameView1 = (TextView) view.findViewById(R.id.username1);
       this.distanceView1 = (TextView) view.findViewById(R.id.distance1);
        this.profileImage2 = (ImageView) view.findViewById(R.id.profile2);
        this.usernameView2 = (TextView) view.findViewById(R.id.username2);
       this.distanceView2 = (TextView) view.findViewById(R.id.distance2);
        this.profileImage3 = (ImageView) view.findViewById(R.id.profile3);
        this.usernameView3 = (TextView) view.findViewById(R.id.username3);
        this.distanceView3 = (TextView) view.findViewById(R.id.distance3);
        this.profileImage4 = (ImageView) view.findViewById(R.id.profile4);
        this.usernameView4 = (TextView) view.findViewById(R.id.username4);
        this.distanceView4 = (TextView) view.findViewById(R.id.distance4);
        this.profileLayout1 = (ConstraintLayout) view.findViewById(R.id.constraintProfile1);
        this.profileLayout2 = (ConstraintLayout) view.findViewById(R.id.constraintProfile2);
        this.profileLayout3 = (ConstraintLayout) view.findViewById(R.id.constraintProfile3);
        this.profileLayout4 = (ConstraintLayout) view.findViewById(R.id.constraintProfile4);
        // Slots 1 to 3 each get their own listener class. Slot 4 uses SearchResultClickListener,
        // which calls openBotChat(3).
        this.searchNearMeButton.setOnClickListener(new SearchNearMeClickListener(this));
        this.textContainer.setOnClickListener(new TextContainerClickListener(this));
        this.profileLayout1.setOnClickListener(new ProfileLayoutClickListener1(this));
        this.profileLayout2.setOnClickListener(new ProfileLayoutClickListener2(this));
        this.profileLayout3.setOnClickListener(new ProfileLayoutClickListener3(this));
        this.profileLayout4.setOnClickListener(new SearchResultClickListener(this));
        // Fills slots in order and stops at the first JSONException. For example, with only two
        // bots, slots 1 and 2 are filled, i = 2 throws, and slots 3 and 4 keep their layout
        // defaults.
        for (int i = 0; i <= 3; i++) {
            try {
                JSONObject user = AppHelper.remoteConfig.getJSONArray("bots").getJSONObject(i);
                if (i == 0) {
                    currentImage = this.profileImage1;
                    currentName = this.usernameView1;
                    currentDistance = this.distanceView1;
                }
                if (i == 1) {
                    currentImage = this.profileImage2;
                    currentName = this.usernameView2;
                    currentDistance = this.distanceView2;
                }
                if (i == 2) {
                    currentImage = this.profileImage3;
                    currentName = this.usernameView3;
                    currentDistance = this.distanceView3;
                }
                if (i == 3) {
                    currentImage = this.profileImage4;
                    currentName = this.usernameView4;
                    currentDistance = this.distanceView4;
                }
                currentName.setText(user.getString("name"));
                // If "distances" is shorter than i, this throws after the name is set, leaving
                // that slot with a name but no distance or image, and the loop ends.
                currentDistance.setText(AppHelper.remoteConfig.getJSONArray("distances").getString(i));
                // The image model is built by AppHelper.buildRandomizedText from the bot's id and
                // profile_last_change. The load waits up to 3000 ms, shows the default drawable
                // while loading, caches on disk, and skips the fade-in.
                com.bumptech.glide.Glide.with(getActivity()).load(AppHelper.buildRandomizedText(user.getInt("id"),user.getString("profile_last_change"))).timeout(3000).placeholder(R.drawable.default_profile).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new BlurredImageRequestListener(this)).dontAnimate().into(currentImage);
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }
        try {
            // Example: with is_ir = 1 and search_counts = 2 the blur is shown, while search_counts
            // = 1 or any other is_ir hides the text block. If is_ir is missing, neither branch
            // runs and the layout's own visibility stays.
            if (AppHelper.remoteConfig.getInt("is_ir") != 1 || AppHelper.getPrefInt("search_counts", 0) < 2) {
                this.textContainer.setVisibility(View.GONE);
            } else {
                this.blurringView.setBlurredView(this.rootLayout);
                this.blurringView.invalidate();
                this.searchNearMeButton.setVisibility(View.VISIBLE);
                this.textContainer.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Opens a chat with bot i from the config. This uses the same is_ir / search_counts gate as
     * the blur in onCreateView, so a tap does nothing while the blur is shown.
     */
    public void openBotChat(int i) {
        try {
            if (AppHelper.remoteConfig.getInt("is_ir") == 1 && AppHelper.getPrefInt("search_counts", 0) >= 2) {
                return;
            }
            // If "bots" has no entry at i, the put below throws after this remove, so "f_user"
            // ends up absent.
            AppHelper.remoteConfig.remove("f_user");
            AppHelper.remoteConfig.put("f_user", AppHelper.remoteConfig.getJSONArray("bots").getJSONObject(i));
            Intent intent = new Intent(AppHelper.searchActivity, ChatActivity2.class);
            // The intent is built with AppHelper.searchActivity as context but started from this
            // fragment's activity.
            intent.putExtra("previous_activity", "searching");
            getActivity().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
