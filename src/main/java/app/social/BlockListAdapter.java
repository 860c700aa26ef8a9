/*
 * RecyclerView adapter that shows blocked users from a JSONArray, one JSON object per row.
 * onBindViewHolder reads title and image data from each object, loads the avatar with Glide (a
 * bundled default or a key built by AppHelper.makeSecureKey), slides rows in the first time they
 * appear, and attaches an UnblockClickListener. Clicks do nothing until listener is set, because
 * UnblockClickListener checks it first.
 */
package app.social;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.AppHelper;

import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class BlockListAdapter extends RecyclerView.Adapter {

    public Context context;
    public Callback listener;
    public JSONArray users;
    /**
     * Highest position animated so far; starts at -1 so position 0 animates on its first bind.
     */
    public int lastPosition = -1;

    public BlockListAdapter(Context context, JSONArray users) {
        this.context = context;
        this.users = users;

        SparseBooleanArray selectedItems = new SparseBooleanArray();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching so the RecyclerView can add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_user, parent, false);
        return new BlockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        BlockViewHolder viewHolder = (BlockViewHolder) holder;


        try {
            // A missing key or wrong type throws JSONException and skips the rest of the bind,
            // leaving whatever text and image the row showed before.
            JSONObject jsonObject = users.getJSONObject(position);

            JSONObject titleObject = jsonObject.getJSONObject(StringDecoder.decode(-42375728150504L));


            String titleText = titleObject.getString(StringDecoder.decode(-42328483510248L));


            viewHolder.title.setText(titleText);
            // INVISIBLE keeps the marker's space in the layout while hiding it.
            viewHolder.vipMarker.setVisibility(View.INVISIBLE);

            JSONObject imageObject = jsonObject.getJSONObject(StringDecoder.decode(-42307008673768L));

            String imageKind = imageObject.getString(StringDecoder.decode(-42259764033512L));


            // The image kind picks between the bundled default avatar, loaded without a listener,
            // and a remote one.
            if (imageKind.equals(StringDecoder.decode(-42173864687592L))) {
                com.bumptech.glide.RequestBuilder builder =
                        (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(R.drawable.default_profile).centerCrop();
                builder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) builder.timeout(3000).placeholder(R.drawable.default_profile)).dontAnimate();
                builder.into(viewHolder.image);
            } else {

                int id = jsonObject.getJSONObject(StringDecoder.decode(-42087965341672L)).getInt(StringDecoder.decode(-42040720701416L));
                String value = jsonObject.getJSONObject(StringDecoder.decode(-42027835799528L)).getString(StringDecoder.decode(-41980591159272L));


                // The key built from the id and value is what Glide loads as the model.
                String fileUrl = AppHelper.makeSecureKey(id, value);

                com.bumptech.glide.RequestBuilder builder =
                        (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(fileUrl).centerCrop();

                // Times out after 3000 ms; on failure ProfileImageListener puts the default avatar
                // in place.
                builder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) builder.timeout(3000).placeholder(R.drawable.default_profile)).listener(new ProfileImageListener(this, viewHolder)).dontAnimate();
                builder.into(viewHolder.image);

            }


            View itemView = viewHolder.itemView;
            // Rows animate only when moving past the furthest position reached: after binding 0 to
            // 5, rebinding 3 on scroll back finds 3 > 5 false and skips the animation.
            if (position > lastPosition) {
                // Set animation
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
                itemView.startAnimation(animation);
                lastPosition = position;
            }


            // Captures this row's JSON object, so a click acts on the user bound here.
            viewHolder.parentLayout.setOnClickListener(new UnblockClickListener(this, jsonObject, position));

        } catch (JSONException e) {
            e.printStackTrace();
            // A recycled row must not keep the listener that unblocks its previous user.
            viewHolder.parentLayout.setOnClickListener(null);
        }


    }

    @Override
    public int getItemCount() {
        return users.length();
    }

    /**
     * Carries no methods; UnblockClickListener casts it to BlockListActivity.ItemCallback to reach
     * the activity.
     */
    public interface Callback {
    }


    /**
     * Looks up the row's child views once, in the constructor.
     */
    public class BlockViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public CircleImageView image;
        public ImageView vipMarker;
        public ConstraintLayout parentLayout;


        public BlockViewHolder(View v) {
            super(v);

            title = (TextView) v.findViewById(R.id.title);
            image = (CircleImageView) v.findViewById(R.id.image);
            vipMarker = (ImageView) v.findViewById(R.id.imgVipMarker);
            parentLayout = (ConstraintLayout) v.findViewById(R.id.lyt_parent);

        }
    }


}
