/*
 * Task with two operations, each fixed by a constructor. With a MeasurementManager and a
 * BundleResultCallback (operation 0), it asks the service for the current screen name. With a
 * MeasurementWrapper and an Activity (operation 1), it reports the activity as paused. The Object
 * fields are cast in execute and onFailure according to operation.
 */
package measurement.internal;

import android.app.Activity;
import android.os.RemoteException;

import java.util.Objects;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class ListenerRemovalTask extends BaseTask {
    public final Object callback; // may contain different class objects
    /**
     * Holds a MeasurementManager for operation 0 or a MeasurementWrapper for operation 1.
     */
    public final Object owner;
    public final int operation;

    public ListenerRemovalTask(MeasurementManager owner, BundleResultCallback bundleResultCallback) {
        super(owner, true);
        this.operation = 0;
        this.owner = owner;
        this.callback = bundleResultCallback;
    }

    public ListenerRemovalTask(MeasurementWrapper wrapper, Activity activity) {
        super(wrapper.manager, true);
        this.operation = 1;
        this.owner = wrapper;
        this.callback = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (operation) {
            case 1:
                // The wrapper's manager holds the service. The activity is wrapped in an
                // ObjectWrapper to cross the service interface, and the report carries the
                // inherited currentTime.
                AppMeasurementDynamiteService activityService = ((MeasurementWrapper) owner).manager.service;
                Objects.requireNonNull(activityService, "null reference");
                activityService.onActivityPaused(ObjectWrapper.wrap((Activity) callback),
                        currentTime);
                return;
            default:
                AppMeasurementDynamiteService screenNameService = ((MeasurementManager) owner).service;
                Objects.requireNonNull(screenNameService, "null reference");
                screenNameService.getCurrentScreenName((BundleResultCallback) callback);

        }
    }

    @Override
    public void onFailure() {
        // Only the screen name request has a callback to answer, so it receives null. The pause
        // report has nothing to notify.
        if (operation == 0) {
            ((BundleResultCallback) callback).setResult(null);
        } else {
            return;
        }
    }


}
