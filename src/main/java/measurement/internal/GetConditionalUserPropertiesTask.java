/*
 * Task that asks the measurement service for the conditional user properties matching origin and
 * name, with the answer delivered to the stored callback.
 */
package measurement.internal;

import android.os.RemoteException;

import java.util.Objects;

public final class GetConditionalUserPropertiesTask extends BaseTask {
    public final String name;
    public final BundleResultCallback callback;
    public final String origin;
    public final MeasurementManager owner;

    public GetConditionalUserPropertiesTask(
            MeasurementManager owner,
            String origin,
            String name,
            BundleResultCallback bundleResultCallback) {

        super(owner, true);
        this.owner = owner;
        this.origin = origin;
        this.name = name;
        this.callback = bundleResultCallback;
    }

    @Override
    public final void execute() throws RemoteException {
        AppMeasurementDynamiteService service = this.owner.service;
        Objects.requireNonNull(service, "null reference");
        service.getConditionalUserProperties(this.origin, this.name, this.callback);
    }

    @Override
    public final void onFailure() {
        // A failed call still answers the callback, with null, so the callback receives a result
        // either way.
        this.callback.setResult(null);
    }
}
