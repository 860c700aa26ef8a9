/*
 * Builds and posts one notification on the caller's thread from the message record, the sender
 * object and an optional picture. Any failure along the way is logged and nothing is posted.
 * toBitmap turns the picture into the bitmap that the large icon needs.
 */
package app.chat.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telnemex.mychat.R;

import org.json.JSONObject;

import strings.StringDecoder;

/**
 * Posts the new-message notification (AppHelper.showNotification): the sender's name and picture
 * and the message text, or the "photo" label for an image message, read with the same fields as
 * MyFriendsAdapter's row. Tapping it opens the app. Its id is the hashCode of the sender string
 * that MessageSyncTask copies into the chat record, the value ChatActivity cancels by when that
 * chat is opened.
 */
public class NotificationRunnable implements Runnable {
    public final Context context;
    public final JSONObject result;
    public final JSONObject userData;
    public final Drawable imageDrawable;

    public NotificationRunnable(Context context, JSONObject result, JSONObject userData, Drawable imageDrawable) {
        this.context = context;
        this.result = result;
        this.userData = userData;
        this.imageDrawable = imageDrawable;
    }

    @Override
    public void run() {
        try {
            // Content wrapped in the two marker strings counts as an image message and is shown as
            // the localized label instead of its raw text.
            String content = result.getString(StringDecoder.decode(-43273376315368L));
            if (content.startsWith(StringDecoder.decode(-43483829712872L)) && content.endsWith(StringDecoder.decode(-43363570628584L))) {
                content = AppHelper.getLocalizedString(R.string.message_is_image);
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = context.getPackageName();
            // Channels exist only from Android O. Creating the same channel id again on later
            // calls leaves the existing channel in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            }
            // With no launch intent the notification gets no tap action, and auto-cancel only
            // dismisses it.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_new_chat)
                    .setContentTitle(userData.getString(StringDecoder.decode(-43732937816040L)))
                    .setContentText(content)
                    .setAutoCancel(true);
            if (intent != null) {
                // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
                // PendingIntent, which is refreshed with the latest launch intent.
                builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            if (imageDrawable != null) {
                builder.setLargeIcon(toBitmap(imageDrawable));
            }
            // Messages with the same sender string give the same id, so a newer notification
            // replaces the older one rather than stacking.
            manager.notify(result.getString(StringDecoder.decode(-289343617000L)).hashCode(), builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is. Any other drawable is drawn into a new
     * ARGB_8888 bitmap of its intrinsic size. A ColorDrawable reports -1 for both sides, and
     * Math.max turns that into a 1x1 bitmap.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
