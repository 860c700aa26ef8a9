/*
 * Base for BundleCallback receivers, giving BinderStub the IBundleReceiver descriptor string.
 */
package measurement.internal;

public abstract class BundleReceiverStub extends BinderStub implements BundleCallback {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }
}
