/*
 * ListView adapter for a conversation held in a List of ChatMessage. getView reuses rows through a
 * MessageViewHolder kept in the view's tag, then renders either an image message (detected by
 * markers at both ends of content, loaded with Glide, opening ImageActivity on tap) or plain text,
 * and styles the bubble by direction: sent messages sit right with a status icon, received ones
 * left without.
 */
package app.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.chat.ui.AppHelper;

import com.telnemex.mychat.ImageActivity;
import com.telnemex.mychat.R;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import model.ChatMessage;
import strings.StringDecoder;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    public Context context;
    public List<ChatMessage> messages;

    public MessageAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();// returns total of items in the list
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);// returns list item at the specified position
    }

    @Override
    public long getItemId(int position) {
        // Uses the message's own id rather than its position.
        return messages.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageViewHolder holder;
        final ChatMessage message = messages.get(position);
        View vi = convertView;
        // Inflates and looks up child views only for a new row; recycled rows return their holder
        // from the tag.
        if (convertView == null) {
            holder = new MessageViewHolder();
            vi = LayoutInflater.from(context).inflate(R.layout.row_messages, parent, false);
            holder.timeText = (TextView) vi.findViewById(R.id.text_time);
            holder.contentText = (TextView) vi.findViewById(R.id.text_content);
            holder.imageContent = (ImageView) vi.findViewById(R.id.image_content);
            holder.threadLayout = (CardView) vi.findViewById(R.id.lyt_thread);
            holder.parentLayout = (LinearLayout) vi.findViewById(R.id.lyt_parent);
            holder.statusImage = (ImageView) vi.findViewById(R.id.image_status);
            vi.setTag(holder);
        } else
            holder = (MessageViewHolder) vi.getTag();

        // Content that starts and ends with the two markers is treated as an image; anything else
        // is shown as text.
        if (message.content.startsWith(StringDecoder.decode(-43969161017320L)) && message.content.endsWith(StringDecoder.decode(-43934801278952L))) {

            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Image width is 70% of the screen width: a 1080 px screen gives 1080 - 1080*30/100 =
            // 756 px, using integer division.
            width = width - ((width * 30) / 100);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

            holder.imageContent.setLayoutParams(layoutParams);

            // Two replacements turn content into the value that makeHashedKey combines with
            // message.userId to form Glide's model.
            String fileUrl = message.content.replace(StringDecoder.decode(-43896146573288L), StringDecoder.decode(-43861786834920L)).replace(StringDecoder.decode(-43857491867624L), StringDecoder.decode(-43818837161960L));
            fileUrl = AppHelper.makeHashedKey(message.userId, fileUrl);

            com.bumptech.glide.RequestBuilder builder =
                    com.bumptech.glide.Glide.with(context).load(fileUrl);

            // Times out after 3000 ms with the photo placeholder; on failure the listener sets the
            // same placeholder and returns true so Glide does not handle the failure itself.
            builder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) builder.timeout(3000).placeholder(R.drawable.photo))
                    .listener(new RequestListener() {
                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }


                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            holder.imageContent.setImageResource(R.drawable.photo);
                            return true;
                        }
                    })).dontAnimate();

            builder.into(holder.imageContent);

            // The tap rebuilds the key from the message captured when the row was bound, and
            // passes it to ImageActivity as an extra.
            holder.imageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putExtra(StringDecoder.decode(-41894691813352L), AppHelper.makeHashedKey(message.userId, message.content.replace(StringDecoder.decode(-41851742140392L), StringDecoder.decode(-41817382402024L)).replace(StringDecoder.decode(-41813087434728L), StringDecoder.decode(-43973455984616L))));
                    context.startActivity(intent);
                }
            });
            // Both branches set both visibilities, because a recycled row may last have shown the
            // other kind of message.
            holder.imageContent.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setText(message.content);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.imageContent.setVisibility(View.GONE);
        }

        holder.timeText.setText(message.time);

        // Padding, gravity, bubble colour and status visibility are set on every bind, since the
        // row may be reused for the other direction.
        if (message.sent) {
            // Padding is in pixels; the larger left padding (100 vs 15) pushes sent bubbles right,
            // and received rows mirror it.
            holder.parentLayout.setPadding(100, 10, 15, 10);
            holder.parentLayout.setGravity(Gravity.RIGHT);
            holder.threadLayout.setCardBackgroundColor(context.getResources().getColor(R.color.me_chat_bg));
            holder.statusImage.setVisibility(View.VISIBLE);

            // Status 0, 1 and 2 select the sent, delivered and seen icons; any other value sets no
            // icon here.
            if (message.status == 0) {
                holder.statusImage.setImageResource(R.drawable.sent_status);
            } else if (message.status == 1) {
                holder.statusImage.setImageResource(R.drawable.delivered_status);
            } else if (message.status == 2) {
                holder.statusImage.setImageResource(R.drawable.seen_status);
            }

        } else {
            holder.parentLayout.setPadding(15, 10, 100, 10);
            holder.parentLayout.setGravity(Gravity.LEFT);
            holder.threadLayout.setCardBackgroundColor(Color.parseColor(StringDecoder.decode(-43814542194664L)));
            holder.statusImage.setVisibility(View.GONE);
        }

        return vi;


    }

    private static class MessageViewHolder {

        public TextView contentText, timeText;
        public ImageView imageContent;
        public CardView threadLayout;
        public LinearLayout parentLayout;
        public ImageView statusImage;
    }

}
