/*
 * Lists the VIP users held in the remote config array vip_users, one row per array entry. Each
 * bind sets the row's side margins by its place in the list, shows the user's name, loads the
 * avatar with Glide, then attaches a VipUserClickListener for that position. A user whose
 * profile_last_change equals the zero timestamp string gets the bundled default image. Any other
 * user's avatar is loaded from AppHelper.makeSecureKey, built from the id and that timestamp, with
 * ProfileLoadListener setting the default image if the load fails.
 */
package app.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.ui.AppHelper;

import java.util.Objects;

import org.json.JSONException;

public class VipUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;

    public VipUserAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // The array is read again on every call; a JSONException leaves the count at 0, so the
            // list shows no rows.
            count = AppHelper.remoteConfig.getJSONArray("vip_users").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are never reused across positions.
        return position;
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof UserHolder) {
            final UserHolder holder = (UserHolder) viewHolder;


            try {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Only width and height are copied into the new params, so any margins from the
                // row layout are replaced by the ones set below.
                ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(layoutParams.width, layoutParams.height);

                int activePadding =16;
                int inactivePadding=4;
                // Converts dp to pixels with the system display density; at density 2.0, for
                // example, the 16 and 4 dp margins become 32 and 8 pixels.
                int activePaddingPixels = (int) (activePadding * Resources.getSystem().getDisplayMetrics().density);
                int inactivePaddingPixels = (int) (inactivePadding * Resources.getSystem().getDisplayMetrics().density);
                // The first row gets 4 dp on the left and 16 dp on the right, the last row the
                // reverse, and every other row 4 dp on both sides; with a single user only the
                // first-row case applies.
                if(position==0){
                    params.setMargins(inactivePaddingPixels,0,activePaddingPixels,0);
                } else if(position==AppHelper.remoteConfig.getJSONArray("vip_users").length()-1){
                    params.setMargins(activePaddingPixels,0,inactivePaddingPixels,0);
                }else{
                    params.setMargins(inactivePaddingPixels,0,inactivePaddingPixels,0);
                }

                holder.itemView.setLayoutParams(params);

                holder.nameText.setText(AppHelper.remoteConfig.getJSONArray("vip_users").getJSONObject(position).getString("name"));

                if(AppHelper.remoteConfig.getJSONArray("vip_users").getJSONObject(position).getString("profile_last_change").equals("0000-00-00 00:00:00")){
                    //default profile
                    Objects.requireNonNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    // request manager of the activity, then the image request
                    Glide.get(activity).getRequestManagerRetriever()
                            .get(activity)
                            .load(R.drawable.default_profile)
                            .centerCrop()
                            .timeout(3000)
                            .placeholder(R.drawable.default_profile)
                            .dontAnimate()
                            .into(holder.avatar);
                }else{
                    // A null activity throws here; the catch below only prints it, so the row gets
                    // no new avatar load but still gets its click listener.
                    Objects.requireNonNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    // Only this request has a listener, which sets the default image on failure;
                    // the placeholder shows until the load finishes or the 3000 ms timeout ends
                    // it.
                    Glide.get(activity).getRequestManagerRetriever()
                            .get(activity)
                            .load(AppHelper.makeSecureKey(AppHelper.remoteConfig.getJSONArray("vip_users").getJSONObject(position).getInt("id"),AppHelper.remoteConfig.getJSONArray("vip_users").getJSONObject(position).getString("profile_last_change")))
                            .centerCrop()
                            .timeout(3000)
                            .placeholder(R.drawable.default_profile)
                            .listener(new ProfileLoadListener(this,holder))
                            .dontAnimate()
                            .into(holder.avatar);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set outside the try block, so every bound row is clickable even when its name or
            // avatar failed to load.
            holder.itemView.setOnClickListener(new VipUserClickListener(this, position));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View v = layoutInflater.inflate(R.layout.item_vip_user, viewGroup, false);
        return new UserHolder(v);
    }

    public static class UserHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;

        public TextView nameText;

        public UserHolder(View v) {
            super(v);
            avatar = v.findViewById(R.id.imgUSer);
            ImageView vipMarker = v.findViewById(R.id.imgVipMarker);

            nameText = v.findViewById(R.id.txtUserName);

        }
    }
}
