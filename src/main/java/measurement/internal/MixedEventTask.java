/*
 * Task that sets consent (operation 0), registers a listener (operation 1) or reports an activity
 * as resumed (operation 2). The MeasurementManager constructor takes the operation as a parameter,
 * while the MeasurementWrapper constructor fixes it at 2. owner and argument are cast in execute
 * to whatever that operation needs.
 */
package measurement.internal;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;

import com.google.android.gms.dynamic.ObjectWrapper;

/*
  Runs one of several service calls, chosen by the operation number.
*/

public final class MixedEventTask extends BaseTask {
    /**
     * With the MeasurementManager constructor this must be 0 or 1. Any other value falls to the
     * default branch, whose MeasurementWrapper cast fails on a manager.
     */
    public final int operation;
    public final Object owner;
    public final Object argument;

    public MixedEventTask(
            MeasurementManager owner,
            Object argument,
            int operation) {

        super(owner, true);
        this.operation = operation;
        this.owner = owner;
        this.argument = argument;
    }

    public MixedEventTask(MeasurementWrapper wrapper, Activity activity) {
        super(wrapper.manager, true);
        this.operation = 2;
        this.owner = wrapper;
        this.argument = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (operation) {
            case 0:
                AppMeasurementDynamiteService consentService = ((MeasurementManager) owner).service;
                Objects.requireNonNull(consentService, "null reference");
                // Consent is sent with timestamp, while the resume report below sends currentTime.
                consentService.setConsent((Bundle) argument, timestamp);
                return;
            case 1:
                AppMeasurementDynamiteService listenerService = ((MeasurementManager) owner).service;
                Objects.requireNonNull(listenerService, "null reference");
                listenerService.registerListener((BundleResultCallback) argument);
                return;
            default:
                AppMeasurementDynamiteService activityService = ((MeasurementWrapper) owner).manager.service;
                Objects.requireNonNull(activityService, "null reference");
                activityService.onActivityResumed(ObjectWrapper.wrap((Activity) argument),
                        currentTime);
        }
    }

    @Override
    public void onFailure() {
        switch (operation) {
            // Only operation 1 has a callback, which is given null when the task fails. The other
            // operations do nothing.
            default:
                return;
            case 1:
                ((BundleResultCallback) argument).setResult(null);

        }
    }
}
