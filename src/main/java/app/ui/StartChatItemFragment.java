/*
 * Builds one card page. It inflates the item layout, fills name, age and distance for its index,
 * shows a default picture, schedules a Glide load of the real picture 100 ms later, styles the
 * first page differently and wires the start button. AppHelper.remoteConfig is shared, mutable
 * state: this code reads bots and distances from it and, on a start click, writes the chosen bot
 * into it as f_user before opening ChatActivity2. The card views are kept in public fields set
 * during onCreateView, which the delayed callbacks use later.
 */
package app.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.elnebex.chat7.ChatActivity2;
import org.elnebex.chat7.OnlineUsersActivity0;
import org.json.JSONException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Shows one bot as a card. The page index and a parcel come from getArguments(), and every text
 * is looked up by that index in AppHelper.remoteConfig.
 */
public class StartChatItemFragment extends Fragment {
    public TextView txtName;
    public TextView txtAge;
    public TextView txtDistance;
    public TextView txtShowDistance;
    public TextView txtShowAge;
    public ImageView imgline1;
    public ImageView imgline2;
    public AppCompatButton startChatBUtton;
    public CircleImageView imgProfile;
    public CardView cardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_start_new_chat_98, container, false);

        cardView = (CardView) v.findViewById(R.id.cardMain);
        imgProfile = (CircleImageView) v.findViewById(R.id.imgProfile);
        ConstraintLayout liBackground = (ConstraintLayout) v.findViewById(R.id.fragment_users_root);
        txtName = (TextView) v.findViewById(R.id.txtName);
        imgline1 = (ImageView) v.findViewById(R.id.imgLine1);
        txtAge = (TextView) v.findViewById(R.id.txtAge);
        txtShowAge = (TextView) v.findViewById(R.id.txtShowAge);
        imgline2 = (ImageView) v.findViewById(R.id.imgLine2);
        txtDistance = (TextView) v.findViewById(R.id.txtDistance);
        txtShowDistance = (TextView) v.findViewById(R.id.txtShowDistance);
        startChatBUtton = (AppCompatButton) v.findViewById(R.id.start_chat);

        final Bundle arguments = getArguments();
        // getArguments() must be set before the view is created. A missing pageNumber reads as 0,
        // which shows the first bot with the first-page styling.
        final int position = arguments.getInt("pageNumber");

        BotItemParcel botItem = (BotItemParcel) arguments.getParcelable("item");


        // A single try covers all lookups, so the first JSONException skips everything after it.
        // For example, if bots has an entry at this index but distances does not, name and age are
        // filled, the distance text stays as laid out, and neither the default picture nor the
        // delayed load is set up.
        try {
            txtName.setText(AppHelper.remoteConfig.getJSONArray("bots").getJSONObject(position).getString("name"));

            txtAge.setText(AppHelper.remoteConfig.getJSONArray("bots").getJSONObject(position).getString("age"));

            txtDistance.setText(AppHelper.remoteConfig.getJSONArray("distances").getString(position));


            // Shown until the delayed Glide request replaces it.
            imgProfile.setImageResource(R.drawable.default_profile);

            // load the profile picture shortly after the view is set up
            Handler handler = new Handler();
            // new Handler() binds to the looper of the thread running onCreateView, so the load starts
            // on that thread 100 ms later; a page already detached from its host loads nothing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        // The model comes from AppHelper.buildRandomizedText with the bot's id and
                        // profile_last_change. The request gives up after 3000 ms, keeps the
                        // default picture as placeholder, caches both source and transformed data
                        // on disk, and skips the fade-in animation.
                        com.bumptech.glide.Glide
                                .with(getActivity())
                                .load(AppHelper.buildRandomizedText(AppHelper.remoteConfig.getJSONArray("bots").getJSONObject(position).getInt("id"), AppHelper.remoteConfig.getJSONArray("bots").getJSONObject(position).getString("profile_last_change")))
                                .timeout(3000)
                                .placeholder(R.drawable.default_profile)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        // The host's blurView is redrawn once the image arrives.
                                        // If getActivity() is not an OnlineUsersActivity0, the cast fails
                                        // and is only logged. Returning false lets Glide put the
                                        // image into imgProfile.
                                        try{
                                            ((OnlineUsersActivity0)getActivity()).blurView.invalidate();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        // Unlike success, failure sets the default picture itself
                                        // and returns true, so Glide does not apply its own error
                                        // handling to imgProfile. The blurView is redrawn in both
                                        // cases.
                                        imgProfile.setImageResource(R.drawable.default_profile);
                                        try{
                                            ((OnlineUsersActivity0)getActivity()).blurView.invalidate();
                                        }catch (Exception e2){
                                            e2.printStackTrace();
                                        }
                                        return true;
                                    }
                                })
                                .dontAnimate()
                                .into(imgProfile);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 100);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tags the page root with its index, so code holding the view can tell which bot it shows.
        v.setTag(position);

        // Only the first page gets fixed ARGB card and divider colors and white text; the other
        // pages keep the colors from the layout.
        if (position == 0) {
            cardView.setCardBackgroundColor(0xFF7F00DD);
            txtName.setTextColor(getResources().getColor(R.color.white));
            txtAge.setTextColor(getResources().getColor(R.color.white));
            txtShowAge.setTextColor(getResources().getColor(R.color.white));
            txtShowAge.setTextColor(getResources().getColor(R.color.white));
            imgline1.setBackgroundColor(0xFFA85FEF);
            imgline2.setBackgroundColor(0xFFA85FEF);
            txtDistance.setTextColor(getResources().getColor(R.color.white));
            txtShowDistance.setTextColor(getResources().getColor(R.color.white));
        }

        startChatBUtton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When is_ir equals 1, a click only goes on while search_counts is below 3 and
                    // message_sent is false. For example, count 2 with nothing sent opens the
                    // chat, while count 3 returns silently. For any other is_ir value the click
                    // always goes on. A missing or non-numeric is_ir throws JSONException, which
                    // is logged, and nothing opens.
                    if(AppHelper.remoteConfig.getInt("is_ir")==1 &&
                            !(AppHelper.getPrefInt("search_counts", 0)<3 && !AppHelper.getPrefBoolean("message_sent", false)))
                    {
                        return;
                    }
                    // The bot's JSON object at this position is placed in the shared config as
                    // f_user before ChatActivity2 is started.
                    AppHelper.remoteConfig.remove("f_user");
                    AppHelper.remoteConfig.put("f_user", AppHelper.remoteConfig.getJSONArray("bots").getJSONObject(position));
                    Intent intent = new Intent(getActivity(), ChatActivity2.class);
                    intent.putExtra("previous_activity", "searching");
                    getActivity().startActivity(intent);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

        return v;
    }
}
