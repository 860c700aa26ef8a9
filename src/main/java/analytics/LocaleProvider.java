/*
 * Publishes the device language and country whenever the system locale changes, and gives each new
 * subscriber the current value through a queued task. Field initializers run before the
 * constructor body, so the receiver exists when it is registered. When no context is held, no
 * receiver is registered and changes are not published.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Locale;

import common.ContextHolder;

public final class LocaleProvider extends ProviderBase<LocaleInfo> {

    public LocaleProvider() {
        super("LocaleProvider");
        IntentFilter filter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
        Context context = ContextHolder.context;
        if (context != null) {
            context.registerReceiver(localeReceiver, filter);
        }
    }

    public BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Reads the locale at receipt time rather than from the intent.
            LocaleProvider.this.publish(currentLocale());
        }
    };

    public static LocaleInfo currentLocale() {
        return new LocaleInfo(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
    }

    @Override
    public final void subscribe(final Callback<LocaleInfo> callback) {
        super.subscribe(callback);
        enqueue(new Task() {
            @Override
            public final void run() {
                callback.onEvent(currentLocale());
            }
        });
    }
}
