package measurement.internal;

import android.os.Bundle;

/**
 * Stand-in for the measurement SDK's bundle receiver that hands a result to a waiting caller, which
 * is not part of this project. setResult stores the result and wakes whoever waits on it.
 */
public class BundleResultCallback extends BundleReceiverStub {
    public Bundle result;
    public boolean hasResult;

    public synchronized void setResult(Bundle bundle) {
        this.result = bundle;
        this.hasResult = true;
        notifyAll();
    }
}
