/*
 * Task with two operations, each fixed by a constructor. Operation 0 unregisters a
 * BundleResultCallback from the measurement service through a MeasurementManager. Operation 1
 * reports an Activity as stopped through a MeasurementWrapper's manager. execute and onFailure
 * cast the shared Object fields according to operation.
 */
package measurement.internal;

import android.app.Activity;
import android.os.RemoteException;

import java.util.Objects;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class ListenerTask extends BaseTask {
    /**
     * Declared as Object because it holds a MeasurementManager for operation 0 and a
     * MeasurementWrapper for operation 1.
     */
    public final Object owner;
    public final int operation;
    /**
     * Holds the BundleResultCallback for operation 0 or the Activity for operation 1.
     */
    public final Object callback;

    public ListenerTask(MeasurementManager owner, BundleResultCallback bundleResultCallback) {
        super(owner, true);
        this.operation = 0;
        this.owner = owner;
        this.callback = bundleResultCallback;
    }

    public ListenerTask(MeasurementWrapper wrapper, Activity activity) {
        super(wrapper.manager, true);
        this.operation = 1;
        this.owner = wrapper;
        this.callback = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (operation) {
            case 1:
                AppMeasurementDynamiteService activityService = ((MeasurementWrapper) owner).manager.service;
                Objects.requireNonNull(activityService, "null reference");
                // The stop report sends the activity inside an ObjectWrapper, together with the
                // inherited currentTime.
                activityService.onActivityStopped(ObjectWrapper.wrap((Activity) callback),
                        currentTime);
                return;
            default:
                /* case 0: */
                AppMeasurementDynamiteService listenerService = ((MeasurementManager) owner).service;
                Objects.requireNonNull(listenerService, "null reference");
                listenerService.unregisterListener((BundleResultCallback) callback);

        }
    }

    @Override
    public void onFailure() {
        // On failure the callback of operation 0 is handed null. Operation 1 has no callback, so
        // nothing happens.
        switch (operation) {
            case 0:
                ((BundleResultCallback) callback).setResult(null);
                return;
            default:
                return;
        }
    }

}
