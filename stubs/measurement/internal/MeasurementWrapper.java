package measurement.internal;

/**
 * Stand-in for the measurement SDK's activity-lifecycle wrapper, which is not part of this project:
 * the tasks reach the manager through it.
 */
public class MeasurementWrapper {
    public final MeasurementManager manager;

    public MeasurementWrapper(MeasurementManager manager) {
        this.manager = manager;
    }
}
