/*
 * Binds a JSONArray of found-user records to RecyclerView rows, one JSONObject per position.
 * onCreateViewHolder inflates a row and wraps it in a FoundUserViewHolder that caches the row's
 * views. onBindViewHolder reads the record at that position and fills in the name, time, optional
 * location, gender text, avatar and activated state. Avatars load through Glide, with
 * ProfileImageLoadListener handling failures, and each row click goes through an ItemClickListener
 * back to this adapter's clickListener. lastAnimatedPosition and selectedItems are state shared
 * across all binds.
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

import com.bumptech.glide.Glide;
import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.ui.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class FoundUsersAdapter extends RecyclerView.Adapter {
    /**
     * Backing data whose length is the item count, so it must be a non-null array while the
     * adapter is attached.
     */
    public JSONArray users;
    /**
     * Per-position activated flags; a position with no entry reads as not activated.
     */
    public SparseBooleanArray selectedItems;
    /**
     * Highest position that has played the slide-in animation; it starts at -1 so that position 0
     * animates on its first bind.
     */
    public int lastAnimatedPosition = -1;
    public Context context;
    /**
     * Receiver for row clicks. ItemClickListener reads it at click time, so it may be set after
     * binding, and while it is null clicks do nothing.
     */
    public OnUserClickListener clickListener;

    public FoundUsersAdapter(Context context, JSONArray data) {
        this.context = context;
        users = data;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        return this.users.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FoundUserViewHolder viewHolder = (FoundUserViewHolder) holder;
        try {
            // getJSONObject throws if the element is missing or is not an object; the catch below
            // then leaves the row partly filled with what this holder showed before.
            JSONObject row = this.users.getJSONObject(position);

            viewHolder.titleView.setText(row
                    .getString(StringDecoder.decode(-40524597245928L)));
            viewHolder.vipMarkerView.setVisibility(View.INVISIBLE);
            // the timestamp is in seconds
            viewHolder.timeView.setText(AppHelper
                    .formatMessageTime(row.
                            getLong(StringDecoder.decode(-40503122409448L)) * 1000));

            // The location line is shown only when the field exists and is not JSON null.
            // Otherwise it is set to GONE, so a recycled holder does not keep an earlier row's
            // location.
            if (!row.isNull(StringDecoder.decode(-40438697900008L))) {
                viewHolder.locationView.setVisibility(View.VISIBLE);
                viewHolder.locationView.setText(StringDecoder.decode(-40400043194344L)
                        + String.format(StringDecoder.decode(-40387158292456L),
                        row.getDouble(StringDecoder.decode(-40365683455976L)))
                        + StringDecoder.decode(-40327028750312L));
            } else {
                viewHolder.locationView.setVisibility(View.GONE);
            }

            // The gender code picks both the text and the icon. Only 0, 1 and 2 have branches, so
            // any other value leaves the text and icon from this holder's previous bind.
            if (row.getInt(StringDecoder.decode(-40309848881128L)) == 0) {
                viewHolder.contentView.setText(StringDecoder.decode(-40279784110056L));
                viewHolder.genderIcon.setBackgroundResource(R.drawable.ic_gender_not_selected);
            } else if (row.getInt(StringDecoder.decode(-40249719338984L)) == 1) {
                viewHolder.contentView.setText(StringDecoder.decode(-40219654567912L));
                viewHolder.genderIcon.setBackgroundResource(R.drawable.ic_male);
            } else if (row.getInt(StringDecoder.decode(-40202474698728L)) == 2) {
                viewHolder.contentView.setText(StringDecoder.decode(-40172409927656L));
                viewHolder.genderIcon.setBackgroundResource(R.drawable.ic_female);
            }
            // After the gender icon is hidden, the avatar request is chosen. When a string field
            // equals a fixed value, the bundled default image is loaded. Otherwise the key
            // AppHelper.makeSecureKey builds from an int and a string field is loaded, with
            // ProfileImageLoadListener attached. Both requests time out after 3000 ms and show the
            // default image meanwhile.
            viewHolder.genderIcon.setVisibility(View.GONE);

            ((row.getString(StringDecoder.decode(-40150935091176L)).equals(StringDecoder.decode(-40065035745256L))) ? Glide.with(context).load(R.drawable.default_profile).centerCrop().timeout(3000).placeholder(R.drawable.default_profile).dontAnimate() :
                    Glide.with(context).load(AppHelper.
                            makeSecureKey(row.getInt(StringDecoder.decode(-39979136399336L)),
                                    row.getString(StringDecoder.decode(-39966251497448L)))).centerCrop().timeout(3000).placeholder(R.drawable.default_profile).listener(new ProfileImageLoadListener(this, viewHolder)).dontAnimate()).into(viewHolder.avatarView);

            View itemView = viewHolder.itemView;

            // Here you apply the animation when the view is bound
            if (position > lastAnimatedPosition) {
                // Example: after positions 0 to 5 have been bound, lastAnimatedPosition is 5, so
                // rebinding position 3 while scrolling back plays nothing and only position 6 or
                // higher slides in.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
                itemView.startAnimation(animation);
                lastAnimatedPosition = position;
            }

            // A new listener is built on each bind and captures this row and position, so a
            // recycled holder always reports the record it currently shows.
            viewHolder.parentLayout.setOnClickListener(new ItemClickListener(this, row, position));

            // Activation is reapplied on each bind because the holder may have been activated for
            // a different position.
            viewHolder.parentLayout.setActivated(selectedItems.get(position, false));

        } catch (JSONException e) {
            // Parse failures are only logged, and the row stays partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_found_user, parent, false);

        return new FoundUserViewHolder(view);
    }

    /**
     * Inner holder that looks up each row view once, so that binding avoids repeated findViewById
     * calls.
     */
    public class FoundUserViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public CircleImageView avatarView;
        public ImageView genderIcon;
        public ConstraintLayout parentLayout;
        public TextView locationView;
        public TextView timeView;
        public TextView titleView;
        public ImageView vipMarkerView;

        public FoundUserViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.title);
            this.contentView = view.findViewById(R.id.content);
            TextView unreadCountView = view.findViewById(R.id.unread_count);
            this.timeView = view.findViewById(R.id.time);
            this.avatarView = view.findViewById(R.id.image);
            this.parentLayout = view.findViewById(R.id.lyt_parent);
            this.genderIcon = view.findViewById(R.id.gender_img);
            this.vipMarkerView = view.findViewById(R.id.imgVipMarker);
            this.locationView = view.findViewById(R.id.location);
        }
    }

    /**
     * Callback for a tapped row, given the clicked view, the record and the position captured at
     * bind time.
     */
    public interface OnUserClickListener {
        public void onItemClick(View view, JSONObject item, int position);
    }

}
