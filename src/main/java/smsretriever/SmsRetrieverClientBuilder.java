/*
 * Builder the SMS Retriever Api uses to create its connection client. The client is an
 * SmsRetrieverClientImpl built from the context, the looper, the client settings and the two
 * connection listeners.
 */
package smsretriever;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import sms.SmsRetrieverClientImpl;

public final class SmsRetrieverClientBuilder extends Api.AbstractClientBuilder {
    @Override
    final public Api.Client buildClient(Context context,
        Looper looper, ClientSettings clientSettings, Object options,
        ConnectionCallbacks connectionCallbacks,
        OnConnectionFailedListener onConnectionFailedListener) {

     // The options argument is only cast to NoOptions, which throws ClassCastException for any
     // other options type. Nothing from it reaches the client.
     Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) options;
        return new SmsRetrieverClientImpl(context, looper,
              clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
