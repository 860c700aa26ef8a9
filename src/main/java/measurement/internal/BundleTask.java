/*
 * Task that sends one value to the measurement service. Operation 0 sends a Bundle of default
 * event parameters; any other operation sends a session duration string.
 */
package measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;

public final class BundleTask extends BaseTask {
    public final Object payload;
    public final MeasurementManager owner;

    public final int operation;

    public BundleTask(
            MeasurementManager owner,
           Object  payload,
           int operation) {

        super(owner,  true);
        this.operation = operation;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void execute() throws RemoteException {
        // The payload must match the operation, a Bundle for 0 and a String for anything else, or
        // the cast throws ClassCastException. The Bundle branch sends timestamp and the other
        // branch sends currentTime.
        switch (this.operation) {
            case 0:
                AppMeasurementDynamiteService service = owner.service;
                // Throws NullPointerException if owner.service was never set, for example when
                // InitializeTask could not load the module.
                Objects.requireNonNull(service, "null reference");
                service.setDefaultEventParameters((Bundle) payload, timestamp);
                return;
            default:
                AppMeasurementDynamiteService durationService = this.owner.service;
                Objects.requireNonNull(durationService, "null reference");
                durationService.setMinimumSessionDuration((String) payload, this.currentTime);
        }
    }
}
