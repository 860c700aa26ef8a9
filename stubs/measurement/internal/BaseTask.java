package measurement.internal;

import android.os.RemoteException;
import android.os.SystemClock;

/**
 * Stand-in for the measurement SDK's base of queued service calls, which is not part of this
 * project. Each task records when it was made: timestamp on the wall clock, currentTime on the
 * elapsed-realtime clock.
 */
public abstract class BaseTask {
    public final MeasurementManager manager;
    public final boolean flag;
    public final long timestamp;
    public final long currentTime;

    public BaseTask(MeasurementManager manager, boolean flag) {
        this.manager = manager;
        this.flag = flag;
        this.timestamp = System.currentTimeMillis();
        this.currentTime = SystemClock.elapsedRealtime();
    }

    public abstract void execute() throws RemoteException;

    /**
     * Called when the task could not run; tasks with a waiting callback answer it here.
     */
    public void onFailure() {
    }
}
