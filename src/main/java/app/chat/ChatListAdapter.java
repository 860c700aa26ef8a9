/*
 * Binds a JSON array of chat entries to RecyclerView rows, each showing a title, an unread-count
 * badge and a profile image loaded through Glide. Fields are read from nested JSON objects by keys
 * that StringDecoder supplies, and a missing field stops the rest of the bind and clears the row's
 * click handlers. Clicks and long clicks on a row's card go through per-row listener objects to
 * the two callback fields, which callers assign after construction. selectedItems sets each card's
 * activated state, and lastAnimatedPosition lets the slide-in animation run only for positions
 * beyond any animated before.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringDecoder;
import app.ui.AppHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatListViewHolder> {

    public Context context;
    public JSONArray items;
    public ChatListClickListener itemClickListener;
    public ChatListLongClickListener itemLongClickListener;
    /**
     * Positions mapped to true show their card as activated; positions never added read as false.
     */
    public SparseBooleanArray selectedItems;

    /**
     * Starting at -1 lets position 0 animate. Rows at or below the highest animated position, such
     * as rows reached by scrolling back up or rebound rows, do not replay the animation.
     */
    public int lastAnimatedPosition = -1;


    public ChatListAdapter(Context context, JSONArray items ) {
        this.context = context;
        this.items = items;
        this.selectedItems = new SparseBooleanArray();
    }

    @NonNull
    @Override
    public ChatListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_chats98, parent, false);
        return new ChatListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatListViewHolder holder, int pos) {
        try {
            JSONObject item = this.items.getJSONObject(pos);

            holder.titleView.setText(item.getJSONObject(StringDecoder.decode(-108320656013288L)).getString(StringDecoder.decode(-108273411373032L)));
            // A count of 0 hides the badge with INVISIBLE rather than GONE, so the badge still
            // takes up its space in the layout.
            if (item.getInt(StringDecoder.decode(-108251936536552L)) == 0) {
                holder.unreadCountView.setVisibility(View.INVISIBLE);
            } else {
                // Appending the decoded string makes the argument text; passing a bare int to
                // setText would be read as a string resource ID.
                holder.unreadCountView.setText(item.getInt(StringDecoder.decode(-108196101961704L)) + StringDecoder.decode(-108140267386856L));
                holder.unreadCountView.setVisibility(View.VISIBLE);
            }

            // The load address comes from AppHelper, built from an int and a string in a nested
            // object of the entry; the request gives up after 3000 ms.
            RequestBuilder<Drawable> reqBuilder = Glide.with(this.context)
                .load(AppHelper.buildRandomizedText(
                    item.getJSONObject(StringDecoder.decode(-108135972419560L)).getInt(StringDecoder.decode(-108088727779304L)),
                    item.getJSONObject(StringDecoder.decode(-108075842877416L)).getString(StringDecoder.decode(-108028598237160L))))
               .centerCrop()
               .timeout(3000);
            reqBuilder
                .placeholder(R.drawable.default_profile)
                .listener(new ProfileImageListener(this, holder))
               .dontAnimate()
               .into(holder.imageView);

            View v = holder.itemView;
            if (pos > lastAnimatedPosition) {
                Animation slideIn = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_bottom);
                v.startAnimation(slideIn);
                lastAnimatedPosition = pos;
            }

            holder.cardView.setOnClickListener(new ChatItemClickListener(this, item, pos));
            holder.cardView.setOnLongClickListener(new ChatItemLongClickListener(this, item, pos));
            // Setting false for unselected positions clears the activated state a recycled card
            // may still carry from another position.
            holder.cardView.setActivated(selectedItems.get(pos, false));

        } catch (JSONException e) {
            e.printStackTrace();
            // A recycled row must not keep the listeners that act on its previous chat.
            holder.cardView.setOnClickListener(null);
            holder.cardView.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the array's length at each call, so callers that change items must notify the
        // adapter for the list to update.
        return this.items.length();
    }


    public class ChatListViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imageView;
        public TextView titleView;
        public TextView unreadCountView;
        public CardView cardView;

        public ChatListViewHolder(@NonNull View v) {
            super(v);

            titleView = v.findViewById(R.id.title);
            TextView contentView = v.findViewById(R.id.content);
            unreadCountView = v.findViewById(R.id.unread_count);
            TextView timeView = v.findViewById(R.id.time);
            imageView = v.findViewById(R.id.image);
            cardView = v.findViewById(R.id.lyt_parent);
        }
    }

    // Receives the position of the chat item that was clicked
    public interface ChatListClickListener {
        void onItemClick(int position, View v);
    }

    // Receives the position of the chat item that was long-clicked, before its context menu opens
    public interface ChatListLongClickListener {
        void onItemLongClick(int position, View v);
    }

}
