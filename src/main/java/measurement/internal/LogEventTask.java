/*
 * Task that forwards one event, given by origin, event name and params Bundle, to the measurement
 * service held by its MeasurementManager.
 */
package measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;

public final class LogEventTask extends BaseTask {
    public final String origin;
    public final Bundle params;
    public final String eventName;
    public final MeasurementManager owner;

    public LogEventTask(MeasurementManager owner, String origin, String eventName, Bundle bundle) {
        super(owner, true);
        this.owner = owner;
        this.origin = origin;
        this.eventName = eventName;
        this.params = bundle;
    }

    @Override
    public final void execute() throws RemoteException {
        AppMeasurementDynamiteService service = this.owner.service;
        // Throws NullPointerException when no service was stored, for example after a failed
        // initialization. The call itself carries no timestamp.
        Objects.requireNonNull(service, "null reference");
        service.logEvent(this.origin, this.eventName, this.params);
    }
}
