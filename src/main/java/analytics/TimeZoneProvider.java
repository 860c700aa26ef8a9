/*
 * Publishes the default time zone's ID. A broadcast receiver republishes it each time the system
 * reports a time-zone change, and fetch also posts the current ID to the given callback. The
 * receiver is registered only if ContextHolder.context is already set when the constructor runs.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import common.ContextHolder;

import java.util.TimeZone;

public final class TimeZoneProvider extends ProviderBase<String> {
    public BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            TimeZoneProvider.this.publish(TimeZone.getDefault().getID());
        }
    };

    public TimeZoneProvider() {
        super("TimeZoneProvider");
        Context context = ContextHolder.context;
        IntentFilter filter = new IntentFilter("android.intent.action.TIMEZONE_CHANGED");
        if (context != null) {
            context.registerReceiver(this.timeZoneReceiver, filter);
        }
    }

    @Override
    public final void fetch(final Callback<String> callback) {
        super.fetch(callback);

        // The ID is read when the posted task runs, not when fetch is called, so a change in
        // between is reflected.
        post(new Task() {
            @Override
            public final void run() {
                callback.onEvent(TimeZone.getDefault().getID());
            }
        });
    }
}
