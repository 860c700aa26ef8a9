/*
 * GoogleApi client for the SMS Retriever API, bound to an Activity. A static block builds the
 * shared Api descriptor from a new client key and an SmsRetrieverClientBuilder. Every instance
 * passes that descriptor to GoogleApi with no options and the default settings.
 */
package smsretriever;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public abstract class SmsRetrieverClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    public static final Api<Api.ApiOptions.NoOptions> API;

    public SmsRetrieverClient(Activity activity) {
        super(activity, API, null, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    static {
        // Runs at class initialization, before any constructor, so API is already set when super
        // receives it.
        Api.ClientKey clientKey = new Api.ClientKey<>();
        SmsRetrieverClientBuilder smsRetrieverClientBuilder = new SmsRetrieverClientBuilder();
        API = new Api<>(
            "SmsRetriever.API",
            smsRetrieverClientBuilder,
            clientKey
        );
    }
}
