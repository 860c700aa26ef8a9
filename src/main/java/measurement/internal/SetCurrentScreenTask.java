/*
 * Task that tells the measurement service which screen is shown. It sends the Activity wrapped in
 * an ObjectWrapper, together with the screen name, the screen class and the task's timestamp.
 */
package measurement.internal;

import android.app.Activity;
import android.os.RemoteException;

import java.util.Objects;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetCurrentScreenTask extends BaseTask {
    public final MeasurementManager owner;
    public final Activity activity;
    public final String screenName;
    public final String screenClass;

    public SetCurrentScreenTask(MeasurementManager owner, Activity activity, String screenName, String screenClass) {
        super(owner, true);
        this.owner = owner;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    public final void execute() throws RemoteException {
        AppMeasurementDynamiteService service = this.owner.service;
        // A null service, as left by a failed InitializeTask, throws NullPointerException here.
        Objects.requireNonNull(service, "null reference");
        service.setCurrentScreen(ObjectWrapper.wrap(this.activity), this.screenName, this.screenClass, this.timestamp);
    }
}
