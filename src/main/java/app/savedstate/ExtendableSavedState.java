package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.c_2;

import androidx.annotation.NonNull;

import p.g_2;

/**
 * Saved state that carries a map of named Bundles along with the superclass state, so each entry
 * can be restored under its key after process recreation.
 */
public class ExtendableSavedState extends o0.a_2 {
    /**
     * The ClassLoaderCreator lets the platform pass the class loader needed to unparcel nested
     * Parcelables inside the superclass state.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @NonNull
        @Override
        public ExtendableSavedState createFromParcel(@NonNull Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @NonNull
        @Override
        public ExtendableSavedState createFromParcel(@NonNull Parcel in) {
            // Without a loader, the superclass constructor gets null.
            return new ExtendableSavedState(in, null);
        }

        @NonNull
        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
    public final g_2<String, Bundle> states;

    /**
     * The reads must mirror writeToParcel exactly: superclass state, count, keys array, then
     * Bundles array. Any change in order corrupts every field after it.
     */
    private ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] savedStates = new Bundle[size];
        source.readTypedArray(savedStates, Bundle.CREATOR);
        // Presized to the entry count so the loop does not regrow the map.
        states = new g_2<>(size);
        // Keys and Bundles are paired by index, so keys[i] restores to savedStates[i].
        for (int i = 0; i < size; i++) {
            states.put(keys[i], savedStates[i]);
        }
    }

    /**
     * Starts with an empty map; entries are added before the state is written.
     */
    public ExtendableSavedState(Parcelable source) {
        super(source);
        states = new g_2<>();
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        out.writeParcelable(h, flags);
        int size = states.j;
        out.writeInt(size);
        // Parallel arrays keep each key at the same index as its Bundle, matching the read loop in
        // the private constructor.
        String[] keys = new String[size];
        Bundle[] savedStates = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = states.h(i);
            savedStates[i] = states.l(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(savedStates, 0);
    }

    @NonNull
    @Override
    public String toString() {
        return c_2.h("ExtendableSavedState{")
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append(" states=").append(states)
                .append("}").toString();
    }
}
