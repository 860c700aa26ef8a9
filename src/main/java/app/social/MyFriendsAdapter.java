/*
 * Binds a JSONArray of friend records to RecyclerView rows; each record holds a nested object for
 * the friend, an unread count and an array of messages. onBindViewHolder fills in the name and an
 * unread badge, then a preview and time taken from the last message. It loads the avatar through
 * Glide with a ChatImageListener, then sets click and long-click listeners built from the row and
 * position. The adapter-wide lastAnimatedPosition and selectedItems drive the slide-in animation
 * and the activated state across binds.
 */
package app.social;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.RequestBuilder;
import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.ui.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class MyFriendsAdapter extends RecyclerView.Adapter {
    public OnFriendClickListener clickListener;
    public FriendActionListener longClickListener;
    /**
     * Backing data whose length gives the item count, so it must be a non-null array.
     */
    public JSONArray friends;
    public SparseBooleanArray selectedItems;
    /**
     * Highest position animated so far; it starts at -1 so the first bind of position 0 animates.
     */
    public int lastAnimatedPosition = -1;
    public Context context;

    public MyFriendsAdapter(Context context, JSONArray data) {
        this.context = context;
        friends = data;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        return this.friends.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendViewHolder viewHolder = (FriendViewHolder) holder;
        try {
            JSONObject row = this.friends.getJSONObject(position);

            // The title comes from a string inside a nested object, so a record without that
            // object throws, and the catch below leaves the row partly bound.
            viewHolder.titleView.setText(row
                    .getJSONObject(StringDecoder.decode(-43780182456296L))
                    .getString(StringDecoder.decode(-43732937816040L)));
            viewHolder.vipMarkerView.setVisibility(View.INVISIBLE);
            // A count of 0 uses INVISIBLE rather than GONE, so the badge keeps its space and the
            // row does not shift. Any other count is shown as the number followed by a fixed
            // suffix.
            if (row
                    .getInt(StringDecoder.decode(-43711462979560L))
                    == 0) {
                viewHolder.unreadCountView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.unreadCountView.setText(row
                        .getInt(StringDecoder.decode(-43655628404712L))
                        + StringDecoder.decode(-43599793829864L));
                viewHolder.unreadCountView.setVisibility(View.VISIBLE);
            }

            // preview and time of the last message, if any
            if (row
                    .getJSONArray(StringDecoder.decode(-43595498862568L))
                    .length() != 0) {
                // Only the last element of the messages array is read; with 3 messages that is
                // index 2. When its string field starts with one fixed value and ends with
                // another, the localized image label replaces the message text.
                if(row
                        .getJSONArray(StringDecoder.decode(-43569729058792L))
                        .getJSONObject(row
                                .getJSONArray(StringDecoder.decode(-43543959255016L))
                                .length() - 1)
                        .getString(StringDecoder.decode(-43518189451240L))
                        .startsWith(StringDecoder.decode(-43483829712872L))
                        && row
                        .getJSONArray(StringDecoder.decode(-43449469974504L))
                        .getJSONObject(row
                                .getJSONArray(StringDecoder.decode(-43423700170728L))
                                .length() - 1)
                        .getString(StringDecoder.decode(-43397930366952L))
                        .endsWith(StringDecoder.decode(-43363570628584L))) {
                    viewHolder.contentView.setText(AppHelper.getLocalizedString(R.string.message_is_image));
                } else {
                    viewHolder.contentView.setText(row
                            .getJSONArray(StringDecoder.decode(-43324915922920L))
                            .getJSONObject(row
                                    .getJSONArray(StringDecoder.decode(-43299146119144L))
                                    .length() - 1)
                            .getString(StringDecoder.decode(-43273376315368L)));
                }

                // The last message's long value is passed to formatMessageTime as it is, with no
                // scaling.
                viewHolder.timeView.setText(AppHelper
                        .formatMessageTime(row
                                .getJSONArray(StringDecoder.decode(-43239016577000L))
                                .getJSONObject(row
                                        .getJSONArray(StringDecoder.decode(-43213246773224L))
                                        .length() - 1)
                                .getLong(StringDecoder.decode(-43187476969448L))));
            } else {
                // An empty messages array gets fixed text for both preview and time, so a recycled
                // holder does not keep an earlier friend's message.
                viewHolder.contentView.setText(StringDecoder.decode(-43144527296488L));
                viewHolder.timeView.setText(StringDecoder.decode(-43140232329192L));
            }

            // When the friend's string field equals a fixed value, the bundled default image is
            // loaded with no listener. Otherwise the key AppHelper.makeSecureKey builds from an
            // int and a string of the nested object is loaded. Both requests time out after 3000
            // ms and show the default image meanwhile.
            RequestBuilder<Drawable> requestBuilder = (row
                    .getJSONObject(StringDecoder.decode(-43135937361896L))
                    .getString(StringDecoder.decode(-43088692721640L))
                    .equals(StringDecoder.decode(-43002793375720L))) ? Glide.with(context).load(R.drawable.default_profile).centerCrop().timeout(3000).placeholder(R.drawable.default_profile).dontAnimate() : Glide.with(context)
                    .load(AppHelper
                            .makeSecureKey(row
                                            .getJSONObject(StringDecoder.decode(-42916894029800L))
                                            .getInt(StringDecoder.decode(-40670626133992L)),
                                    row
                                            .getJSONObject(StringDecoder.decode(-40657741232104L))
                                            .getString(StringDecoder.decode(-40610496591848L)))).centerCrop().timeout(3000).placeholder(R.drawable.default_profile)
                    .listener(new ChatImageListener(this, viewHolder)).dontAnimate();

            requestBuilder.into(viewHolder.avatarView);

            View itemView = viewHolder.itemView;

            // Here you apply the animation when the view is bound
            if (position > lastAnimatedPosition) {
                // Example: once positions 0 to 7 have been bound, lastAnimatedPosition is 7, so
                // scrolling back to 4 binds with no animation and only position 8 or higher
                // animates.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
                itemView.startAnimation(animation);
                lastAnimatedPosition = position;
            }

            // Both listeners are rebuilt on every bind so they carry the record and position this
            // holder shows now, not those from an earlier use.
            viewHolder.itemLayout.setOnClickListener(new ChatItemClickListener(this, row, position));

            viewHolder.itemLayout.setOnLongClickListener(new ChatItemLongClickListener(this, row, position));

            // Activated state is reapplied on each bind; positions with no entry in selectedItems
            // read as false.
            viewHolder.itemLayout.setActivated(selectedItems.get(position, false));
        } catch (JSONException error) {
            // A JSONException is only logged, and the row keeps whatever was set before the
            // failing read.
            error.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_friend, parent, false);
        return new FriendViewHolder(view);
    }

    /**
     * Caches the row's views once per inflated row.
     */
    public class FriendViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout itemLayout;
        public TextView contentView;
        public TextView timeView;
        public TextView titleView;
        public ImageView vipMarkerView;
        public CircleImageView avatarView;
        public TextView unreadCountView;


        public FriendViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            contentView = view.findViewById(R.id.content);
            unreadCountView = view.findViewById(R.id.unread_count);
            timeView = view.findViewById(R.id.time);
            avatarView = view.findViewById(R.id.image);
            vipMarkerView = view.findViewById(R.id.imgVipMarker);
            itemLayout = view.findViewById(R.id.lyt_parent);
        }
    }


    /**
     * Callback for a tapped friend row, given the view, the record and the position captured at
     * bind time.
     */
    public interface OnFriendClickListener {
        public void onItemClick(View view, JSONObject item, int position);
    }

    public interface FriendActionListener {
    }
}
