/*
 * Declares the remote calls that the measurement tasks make on the loaded measurement service, as
 * an IInterface so an implementation can be reached across a binder. Every method returns void and
 * may throw RemoteException. Calls that ask for data take a BundleCallback and deliver the answer
 * there instead of returning it. Activity lifecycle calls take the activity wrapped in an
 * IObjectWrapper, and every set method carries a long timestamp supplied by the calling task.
 */
package measurement.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AppMeasurementDynamiteService extends IInterface {
    void logEvent(String origin, String name, Bundle params) throws RemoteException;

    void setUserProperty(String origin, String name, IObjectWrapper value, boolean flag, long timestamp) throws RemoteException;

    void getUserProperties(String origin, String name, boolean flag, BundleCallback callback) throws RemoteException;

    void getAppInstanceId(String name, BundleCallback callback) throws RemoteException;

    void getCachedAppInstanceId(BundleCallback callback) throws RemoteException;

    void getGmpAppId(BundleCallback callback) throws RemoteException;

    /**
     * Used by GetConditionalUserPropertiesTask, whose onFailure hands this same callback a null
     * result when the call fails.
     */
    void getConditionalUserProperties(String origin, String name, BundleCallback callback) throws RemoteException;

    void setConsent(Bundle bundle, long timestamp) throws RemoteException;

    void setDefaultEventParameters(Bundle bundle, long timestamp) throws RemoteException;

    void setUserId(String userId, long timestamp) throws RemoteException;

    void setMinimumSessionDuration(String duration, long timestamp) throws RemoteException;

    /**
     * InitializeTask calls this after storing the service in its manager, passing the wrapped
     * Context and an AppMetadata that holds the chosen module version.
     */
    void initialize(IObjectWrapper context, AppMetadata metadata, long timestamp) throws RemoteException;

    void logEventInternal(String origin, String name, Bundle params, boolean flag, boolean otherFlag, long timestamp) throws RemoteException;

    /**
     * Reached from ListenerRemovalTask with operation 0; that task answers the callback with null
     * on failure.
     */
    void getCurrentScreenName(BundleCallback callback) throws RemoteException;

    void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp) throws RemoteException;

    /**
     * Reached from MixedEventTask with operation 1, while unregisterListener below is reached from
     * ListenerTask with operation 0.
     */
    void registerListener(BundleCallback callback) throws RemoteException;

    void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityStopped(IObjectWrapper activity, long timestamp) throws RemoteException;

    void performAction(Bundle bundle, BundleCallback callback, long timestamp) throws RemoteException;

    void onActivityCreated(IObjectWrapper activity, Bundle bundle, long timestamp) throws RemoteException;

    void onActivityResumed(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivitySaveInstanceState(IObjectWrapper activity, BundleCallback callback, long timestamp) throws RemoteException;

    void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException;

    void logHealthData(int level, String message, IObjectWrapper first, IObjectWrapper second, IObjectWrapper third) throws RemoteException;

    void unregisterListener(BundleCallback callback) throws RemoteException;
}
