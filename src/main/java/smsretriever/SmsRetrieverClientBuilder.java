package smsretriever;

import android.content.Context;
import android.os.Looper;

import api.Api;

import client.ClientSettings;

import connection.ConnectionCallbacks;
import connection.OnConnectionFailedListener;

import sms.SmsRetrieverClientImpl;

/**
 * Builds the SMS retriever client for the API registered in SmsRetrieverClient.
 */
public final class SmsRetrieverClientBuilder extends Api.ClientBuilder {
    @Override
    final public Api.Client createClient(Context context,
        Looper looper, ClientSettings clientSettings, Object options,
        ConnectionCallbacks connectionCallbacks,
        OnConnectionFailedListener onConnectionFailedListener) {

     // The cast fails fast if options are not NoOptions; the value itself is never passed on.
     Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) options;
        return new SmsRetrieverClientImpl(context, looper,
              clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
