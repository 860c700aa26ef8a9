/*
 * Base class that joins BinderStub with the AppMeasurementDynamiteService interface, constructing
 * the stub with a null argument, and sets FLAGS_NONE to 0 in a static block.
 */
package measurement.internal;

public abstract class AbstractMeasurementService extends BinderStub implements AppMeasurementDynamiteService {
    public static final int FLAGS_NONE;

    static {
        FLAGS_NONE = 0;
    }

    protected AbstractMeasurementService() {
        super(null);
    }
}
