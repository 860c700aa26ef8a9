package measurement.internal;

import android.app.Activity;
import android.os.RemoteException;

import java.util.Objects;

import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Operation 0 sets the user id from a String; operation 1 reports an activity destroyed.
 */
public final class StringOrActivityTask extends BaseTask {
    public final Object owner;
    public final Object argument;
    public final int operation;

    /**
     * Owner must be a MeasurementManager for the default branch cast.
     */
    public StringOrActivityTask(MeasurementManager owner,
                      String task) {
        super(owner, true);
        this.operation = 0;
        this.owner = owner;
        this.argument = task;
    }

    /**
     * Owner is the wrapper, reached through its manager in the activity branch.
     */
    public StringOrActivityTask(MeasurementWrapper wrapper, Activity activity) {
        super(wrapper.manager, true);
        this.operation = 1;
        this.owner = wrapper;
        this.argument = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        // Any value other than 1 runs setUserId, so the default branch covers operation 0.
        switch (operation) {
           case 1:
                AppMeasurementDynamiteService profileService_2 = ((MeasurementWrapper) owner).manager.service;
                Objects.requireNonNull(profileService_2, "null reference");
                profileService_2.onActivityDestroyed(ObjectWrapper.wrap((Activity) argument),
                        currentTime);
                return;
            default:
                AppMeasurementDynamiteService profileService = ((MeasurementManager) owner).service;
                Objects.requireNonNull(profileService, "null reference");
                profileService.setUserId((String) argument, currentTime);
        }
    }

}
