package app.chat.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telnemex.mychat.R;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

/**
 * Loads the sender's picture for a new-message notification (posted on the main looper by
 * MessageSyncTask), then hands it to AppHelper.showNotification. The picture is chosen as in
 * MyFriendsAdapter, from the same fields of the chat's user object: the bundled default when the
 * picture was never changed, otherwise the address from makeSecureKey. A failed load, or a user
 * object without those fields, gives the default picture.
 */
public class AvatarLoaderRunnable implements Runnable {
    public final JSONObject otherUser;
    public final Context context;
    public final JSONObject row;

    public AvatarLoaderRunnable(JSONObject otherUser, Context context, JSONObject row) {
        this.otherUser = otherUser;
        this.context = context;
        this.row = row;
    }

    @Override
    public void run() {
        RequestBuilder<Drawable> request;
        try {
            request = otherUser.getString(StringDecoder.decode(-43088692721640L)).equals(StringDecoder.decode(-43002793375720L))
                    ? Glide.with(context).load(R.drawable.default_profile)
                    : Glide.with(context).load(AppHelper.makeSecureKey(otherUser.getInt(StringDecoder.decode(-40670626133992L)), otherUser.getString(StringDecoder.decode(-40610496591848L))));
        } catch (JSONException e) {
            e.printStackTrace();
            request = Glide.with(context).load(R.drawable.default_profile);
        }
        request.timeout(3000).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                AppHelper.showNotification(otherUser, row, resource, context);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                AppHelper.showNotification(otherUser, row, ContextCompat.getDrawable(context, R.drawable.default_profile), context);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
