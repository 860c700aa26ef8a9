/*
 * Immutable pairing of an integer code with an Android Bundle of extras.
 */
package analytics;

import android.os.Bundle;

public final class TypedBundle {
    public final int code;
    public final Bundle extras;

    public TypedBundle(int code, Bundle extras) {
        this.code = code;
        this.extras = extras;
    }
}
