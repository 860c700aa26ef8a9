/*
 * Connects a MeasurementManager to the measurement service and initializes it. execute loads the
 * measurement dynamite module, instantiates the service binder and stores it in owner.service,
 * where the other tasks read it. It then sends an initialize call carrying an AppMetadata with the
 * module version, the optional tag, origin and name, the params Bundle and the app id. Failures
 * are logged through owner.logException rather than thrown.
 */
package measurement.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.Objects;

import appinfo.AppIdentity;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class InitializeTask extends BaseTask {

    public final MeasurementManager owner;
    public final String origin;
    public final String name;
    public final Context context;
    public final Bundle params;

    public InitializeTask(
        MeasurementManager owner,
        String origin,
        String name,
        Context context,
        Bundle params
    ) {
        super(owner, true);
        this.owner = owner;
        this.origin = origin;
        this.name = name;
        this.context = context;
        this.params = params;
    }

    @Override
    public final void execute() {
        // When the origin and name pair is not valid, all three stay null and go into AppMetadata
        // as null.
        String currentTag = null;
        String currentOrigin = null;
        String currentName = null;

        try {
            // Tag, origin and name are only passed on for a valid origin and name pair.
            if (MeasurementManager.isValidOriginName(this.origin, this.name)) {
                currentName = this.name;
                currentOrigin = this.origin;
                currentTag = owner.tag;
            }

            // A null context throws here and is caught by the outer handler, so no module is
            // loaded and owner.service is left unchanged.
            Objects.requireNonNull(this.context, "null reference");
            Objects.requireNonNull(this.owner);
            AppMeasurementDynamiteService service = null;

            try {
                IBinder iBinder = DynamiteModule.load(this.context,
                        DynamiteModule.PREFER_HIGHEST_OR_LOCAL_VERSION,
                        "com.google.android.gms.measurement.dynamite").instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService");
                int flags = AbstractMeasurementService.FLAGS_NONE;

                if (iBinder != null) {
                    IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");

                    // A binder in the same process returns its own implementation, which is used
                    // directly. Otherwise a proxy sends each call over the binder.
                    if (localInterface instanceof AppMeasurementDynamiteService) {
                        service = (AppMeasurementDynamiteService) localInterface;

                    } else {
                        service = new AppMeasurementDynamiteServiceProxy(iBinder);
                    }
                }

            } catch (DynamiteModule.LoadingException e) {
                // A loading failure is logged and service stays null, so owner.service is set to
                // null below.
                this.owner.logException(e, true, false);

            }

            // This is written even when service is null, overwriting any earlier value, so later
            // tasks reading owner.service fail their null check.
            this.owner.service = service;


            if (this.owner.service == null) {
                Log.w(this.owner.tag, "Failed to connect to measurement client.");

            } else {
                int localVersion = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
                int remoteVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
                // The higher of the two versions is sent, and the flag is true only when the local
                // copy is newer. For example, local 5 and remote 3 give version 5 and true, while
                // equal versions give false.
                int version = Math.max(localVersion, remoteVersion);

                AppMetadata metadata = new AppMetadata(
                        39065L,
                        version,
                        remoteVersion < localVersion,
                        currentTag, currentOrigin, currentName,
                        this.params, AppIdentity.getAppId(this.context));

                service = this.owner.service;
                Objects.requireNonNull(service, "null reference");
                service.initialize(ObjectWrapper.wrap(this.context), metadata,
                        this.timestamp);

            }
        } catch (Exception e) {
            // Catches everything thrown above, including RemoteException from initialize and the
            // null-check failures, so no Exception leaves execute.
            this.owner.logException(e, true, false);

        }
    }
}
