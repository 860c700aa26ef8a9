/*
 * Task with two operations, each fixed by a constructor. The MeasurementManager constructor with a
 * String (operation 0) sets the user id. The MeasurementWrapper constructor with an Activity
 * (operation 1) reports the activity as destroyed. Both calls carry the inherited currentTime, and
 * execute casts the shared Object fields according to operation.
 */
package measurement.internal;

import android.app.Activity;
import android.os.RemoteException;

import java.util.Objects;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class StringOrActivityTask extends BaseTask {
    /**
     * Holds a MeasurementManager for operation 0 or a MeasurementWrapper for operation 1.
     */
    public final Object owner;
    public final Object argument;
    public final int operation;

    public StringOrActivityTask(MeasurementManager owner,
                      String userId) {
        super(owner, true);
        this.operation = 0;
        this.owner = owner;
        this.argument = userId;
    }

    public StringOrActivityTask(MeasurementWrapper wrapper, Activity activity) {
        super(wrapper.manager, true);
        this.operation = 1;
        this.owner = wrapper;
        this.argument = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (operation) {
           case 1:
                AppMeasurementDynamiteService activityService = ((MeasurementWrapper) owner).manager.service;
                Objects.requireNonNull(activityService, "null reference");
                activityService.onActivityDestroyed(ObjectWrapper.wrap((Activity) argument),
                        currentTime);
                return;
            default:
                // Operation 0 reaches this code through the default label, and the String argument
                // is passed to setUserId as it is, null included.
                AppMeasurementDynamiteService userIdService = ((MeasurementManager) owner).service;
                Objects.requireNonNull(userIdService, "null reference");
                userIdService.setUserId((String) argument, currentTime);
        }
    }

}
