/*
 * Shows a list of Message objects in a list adapter, one row per message, reusing row views
 * through a ViewHolder kept in each view's tag. A message whose content starts and ends with two
 * decoded markers is shown as an image that is 70% of the screen width and loaded by Glide;
 * tapping it opens ImageActivity with the same built address. Other messages are shown as text.
 * Both the primary and the alternate text and time views are filled for every message. The me or
 * other layout is then shown by the isMine flag, and own messages also get a sent, delivered or
 * seen status icon.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.Message;
import strings.StringDecoder;
import app.ui.AppHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telnemex.mychat.R;

import java.util.List;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import org.elnebex.chat7.ImageActivity;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;

public class MessageAdapter extends BaseAdapter {
    public Context context;
    public List<Message> messages;


    public MessageAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The message's own id field serves as the row id.
        return this.messages.get(position).id;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder;
        View view;
        final Message message = this.messages.get(position);
        // A null row means there is no view to reuse, so a new row is inflated and its views are
        // looked up once into a holder. Otherwise the holder stored in the reused row's tag is
        // read back.
        if (row == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.row_messages98, parent, false);
            holder.timeText = (TextView) view.findViewById(R.id.text_time);
            holder.contentText = (TextView) view.findViewById(R.id.text_content);
            holder.imageContent = (ImageView) view.findViewById(R.id.image_content);
            RelativeLayout threadLayout = (RelativeLayout) view.findViewById(R.id.lyt_thread);
            LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.lyt_parent);
            holder.statusIcon = (ImageView) view.findViewById(R.id.image_status);
            holder.meLayout = (ConstraintLayout) view.findViewById(R.id.lay_me);
            holder.otherLayout = (ConstraintLayout) view.findViewById(R.id.lay_other);
            holder.timeTextAlt = (TextView) view.findViewById(R.id.text_time1);
            ImageView profileImage = (ImageView) view.findViewById(R.id.profile);
            holder.contentTextAlt = (TextView) view.findViewById(R.id.text_content1);

            // Set holder to view
            view.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
            view = row;
        }

        // Content that has both markers is treated as an image reference. Before AppHelper builds
        // the address from it and the sender's user id, the content goes through two replace
        // calls.
        if(message.content.startsWith(StringDecoder.decode(-108475274835944L))
                && message.content.endsWith(StringDecoder.decode(-108440915097576L))) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;

            // The multiplication comes before the division so integer math keeps the percentage.
            // For example, a 1080 px screen gives 30*1080/100 = 324, so the image is 756 px wide.
            int newWidth = width - ((30 * width) / 100);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(newWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.imageContent.setLayoutParams(params);

            final ViewHolder finalHolder = holder;
            RequestBuilder<Drawable> reqBuilder = Glide.with(context)
                    .load(AppHelper.buildRandomMessage(message.userId,
                            message.content
                                    .replace(StringDecoder.decode(-108402260391912L),StringDecoder.decode(-108367900653544L))
                                    .replace(StringDecoder.decode(-108363605686248L),StringDecoder.decode(-108324950980584L)) ))
                    .timeout(3000);
            // The photo drawable is shown while the image loads.
            reqBuilder.placeholder(R.drawable.photo).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide put the loaded drawable into the target itself.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    // On failure the photo drawable is set directly, and returning true tells
                    // Glide the failure is handled, so its own failure handling for the target is
                    // skipped.
                    finalHolder.imageContent.setImageResource(R.drawable.photo);
                    return true;
                }
            }).dontAnimate()
                    .into(holder.imageContent);

            // A new listener is attached on each bind and captures this row's message, so a reused
            // image view opens the current message's image. The extra repeats the address
            // computation used for the load.
            holder.imageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putExtra(StringDecoder.decode(-108599828887528L),
                            AppHelper.buildRandomMessage(message.userId,
                                    message.content
                                            .replace(StringDecoder.decode(-108556879214568L),StringDecoder.decode(-108522519476200L))
                                            .replace(StringDecoder.decode(-108518224508904L),StringDecoder.decode(-108479569803240L)) ) );
                    context.startActivity(intent);
                }
            });
            holder.imageContent.setVisibility(View.VISIBLE);
            // Both text views are hidden, so a recycled row shows no text of its previous message.
            holder.contentText.setVisibility(View.GONE);
            holder.contentTextAlt.setVisibility(View.GONE);
        } else {
            // Set content text
            holder.contentText.setText(message.content);
            holder.contentTextAlt.setText(message.content);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentTextAlt.setVisibility(View.VISIBLE);
            // Hiding the image stops a reused row that last showed an image message from showing
            // that image with this text.
            holder.imageContent.setVisibility(View.GONE);
        }
        // Set content time
        holder.timeText.setText(message.time);
        // The time is set on both time views whatever the sender, like the content above.
        holder.timeTextAlt.setText(message.time);
        // If current user is owner of the message
        if (message.isMine) {
            holder.meLayout.setVisibility(View.VISIBLE);
            holder.otherLayout.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);

            // Check status of the message
            switch (message.status) {
                case 0: // sent
                    holder.statusIcon.setImageResource(R.drawable.sent_status);
                    break;
                case 1: // delivered
                    holder.statusIcon.setImageResource(R.drawable.delivered_status);
                    break;
                case 2: // seen
                    holder.statusIcon.setImageResource(R.drawable.seen_status);
                    break;
            }
        } else {
            holder.meLayout.setVisibility(View.GONE);
            holder.otherLayout.setVisibility(View.VISIBLE);
            // Messages from others show no status icon, which also hides an icon left on a reused
            // row.
            holder.statusIcon.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Holds a row's child views so that a reused row does not repeat the findViewById lookups.
     */
    public static class ViewHolder {

        public TextView timeText;
        public TextView contentText;
        public TextView timeTextAlt;
        public TextView contentTextAlt;
        public ImageView imageContent;
        public ImageView statusIcon;
        public ConstraintLayout meLayout;
        public ConstraintLayout otherLayout;

    }
}
