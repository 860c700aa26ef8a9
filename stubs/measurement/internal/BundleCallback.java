package measurement.internal;

import android.os.IInterface;

/**
 * Stand-in for the measurement SDK's IBundleReceiver binder interface, which is not part of this
 * project. Only the type is used.
 */
public interface BundleCallback extends IInterface {
}
