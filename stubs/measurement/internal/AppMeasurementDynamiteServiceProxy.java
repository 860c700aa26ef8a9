package measurement.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the measurement SDK's binder proxy of IAppMeasurementDynamiteService, which is not
 * part of this project. Each call writes the interface token and its arguments into a Parcel and
 * sends it to the remote binder. The SDK's transaction numbers are not known here: the calls are
 * numbered in the order AppMeasurementDynamiteService declares them, from FIRST_CALL_TRANSACTION.
 */
public class AppMeasurementDynamiteServiceProxy implements AppMeasurementDynamiteService {
    private static final String DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService";

    private final IBinder remote;

    public AppMeasurementDynamiteServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private interface Arguments {
        void write(Parcel data);
    }

    private void call(int index, Arguments arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            arguments.write(data);
            // Each call goes out as FIRST_CALL_TRANSACTION plus this class's own index, so
            // logEvent is sent as code 1 and initialize as 12. The SDK's own proxy assigns its own
            // codes, which this order need not match.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION + index, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static void writeParcelable(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }

    private static void writeInterface(Parcel data, IInterface value) {
        data.writeStrongBinder(value == null ? null : value.asBinder());
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) throws RemoteException {
        call(0, data -> { data.writeString(origin); data.writeString(name); writeParcelable(data, params); });
    }

    @Override
    public void setUserProperty(String origin, String name, IObjectWrapper value, boolean flag, long timestamp) throws RemoteException {
        call(1, data -> { data.writeString(origin); data.writeString(name); writeInterface(data, value); data.writeInt(flag ? 1 : 0); data.writeLong(timestamp); });
    }

    @Override
    public void getUserProperties(String origin, String name, boolean flag, BundleCallback callback) throws RemoteException {
        call(2, data -> { data.writeString(origin); data.writeString(name); data.writeInt(flag ? 1 : 0); writeInterface(data, callback); });
    }

    @Override
    public void getAppInstanceId(String name, BundleCallback callback) throws RemoteException {
        call(3, data -> { data.writeString(name); writeInterface(data, callback); });
    }

    @Override
    public void getCachedAppInstanceId(BundleCallback callback) throws RemoteException {
        call(4, data -> writeInterface(data, callback));
    }

    @Override
    public void getGmpAppId(BundleCallback callback) throws RemoteException {
        call(5, data -> writeInterface(data, callback));
    }

    @Override
    public void getConditionalUserProperties(String origin, String name, BundleCallback callback) throws RemoteException {
        call(6, data -> { data.writeString(origin); data.writeString(name); writeInterface(data, callback); });
    }

    @Override
    public void setConsent(Bundle bundle, long timestamp) throws RemoteException {
        call(7, data -> { writeParcelable(data, bundle); data.writeLong(timestamp); });
    }

    @Override
    public void setDefaultEventParameters(Bundle bundle, long timestamp) throws RemoteException {
        call(8, data -> { writeParcelable(data, bundle); data.writeLong(timestamp); });
    }

    @Override
    public void setUserId(String userId, long timestamp) throws RemoteException {
        call(9, data -> { data.writeString(userId); data.writeLong(timestamp); });
    }

    @Override
    public void setMinimumSessionDuration(String duration, long timestamp) throws RemoteException {
        call(10, data -> { data.writeString(duration); data.writeLong(timestamp); });
    }

    @Override
    public void initialize(IObjectWrapper context, AppMetadata metadata, long timestamp) throws RemoteException {
        call(11, data -> { writeInterface(data, context); writeParcelable(data, metadata); data.writeLong(timestamp); });
    }

    @Override
    public void logEventInternal(String origin, String name, Bundle params, boolean flag, boolean otherFlag, long timestamp) throws RemoteException {
        call(12, data -> { data.writeString(origin); data.writeString(name); writeParcelable(data, params); data.writeInt(flag ? 1 : 0); data.writeInt(otherFlag ? 1 : 0); data.writeLong(timestamp); });
    }

    @Override
    public void getCurrentScreenName(BundleCallback callback) throws RemoteException {
        call(13, data -> writeInterface(data, callback));
    }

    @Override
    public void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp) throws RemoteException {
        call(14, data -> { writeInterface(data, activity); data.writeString(screenName); data.writeString(screenClass); data.writeLong(timestamp); });
    }

    @Override
    public void registerListener(BundleCallback callback) throws RemoteException {
        call(15, data -> writeInterface(data, callback));
    }

    @Override
    public void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException {
        call(16, data -> { writeInterface(data, activity); data.writeLong(timestamp); });
    }

    @Override
    public void onActivityStopped(IObjectWrapper activity, long timestamp) throws RemoteException {
        call(17, data -> { writeInterface(data, activity); data.writeLong(timestamp); });
    }

    @Override
    public void performAction(Bundle bundle, BundleCallback callback, long timestamp) throws RemoteException {
        call(18, data -> { writeParcelable(data, bundle); writeInterface(data, callback); data.writeLong(timestamp); });
    }

    @Override
    public void onActivityCreated(IObjectWrapper activity, Bundle bundle, long timestamp) throws RemoteException {
        call(19, data -> { writeInterface(data, activity); writeParcelable(data, bundle); data.writeLong(timestamp); });
    }

    @Override
    public void onActivityResumed(IObjectWrapper activity, long timestamp) throws RemoteException {
        call(20, data -> { writeInterface(data, activity); data.writeLong(timestamp); });
    }

    @Override
    public void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException {
        call(21, data -> { writeInterface(data, activity); data.writeLong(timestamp); });
    }

    @Override
    public void onActivitySaveInstanceState(IObjectWrapper activity, BundleCallback callback, long timestamp) throws RemoteException {
        call(22, data -> { writeInterface(data, activity); writeInterface(data, callback); data.writeLong(timestamp); });
    }

    @Override
    public void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException {
        call(23, data -> { writeInterface(data, activity); data.writeLong(timestamp); });
    }

    @Override
    public void logHealthData(int level, String message, IObjectWrapper first, IObjectWrapper second, IObjectWrapper third) throws RemoteException {
        call(24, data -> { data.writeInt(level); data.writeString(message); writeInterface(data, first); writeInterface(data, second); writeInterface(data, third); });
    }

    @Override
    public void unregisterListener(BundleCallback callback) throws RemoteException {
        call(25, data -> writeInterface(data, callback));
    }
}
