package smsretriever;

import android.app.Activity;

import api.Api;
import api.GoogleApi;

/**
 * Client bound to the static API, which takes no options.
 */
public abstract class SmsRetrieverClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    public static final Api<Api.ApiOptions.NoOptions> API;

    public SmsRetrieverClient(Activity activity) {
        super(activity, API, null, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    static {
        Api.NoOptionsBuilder noOptionsBuilder = new Api.NoOptionsBuilder<>();
        SmsRetrieverClientBuilder smsRetrieverClientBuilder = new SmsRetrieverClientBuilder();
        API = new Api<>(
            "SmsRetriever.API",
            smsRetrieverClientBuilder,
            noOptionsBuilder
        );
    }
}
