/*
 * A view saved state that carries, next to the parent's state, a map from string keys to Bundles.
 * writeToParcel stores the parent state, the entry count, the keys and then the Bundles. The
 * private constructor reads them back in that same order and pairs keys with Bundles by index.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    /**
     * Supports creation with and without a class loader; the variant without one passes null on to
     * the parent's reading.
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
            return new ExtendableSavedState(in, null);
        }

        @NonNull
        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
    /**
     * Maps each key to a Bundle; keys and values travel through the parcel as parallel arrays.
     */
    public final SimpleArrayMap<String, Bundle> states;

    private ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        // The count is written just before the arrays, so both arrays are sized to match what was
        // written.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] savedStates = new Bundle[size];
        source.readTypedArray(savedStates, Bundle.CREATOR);
        states = new SimpleArrayMap<>(size);
        // Pairs keys with Bundles by index, so a key that appears twice keeps only its last
        // Bundle.
        for (int i = 0; i < size; i++) {
            states.put(keys[i], savedStates[i]);
        }
    }

    /**
     * Starts with an empty map around the given parent state.
     */
    public ExtendableSavedState(Parcelable source) {
        super(source);
        states = new SimpleArrayMap<>();
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // The parent state is written first, because the parcel constructor reads it first through
        // its superclass.
        out.writeParcelable(getSuperState(), flags);
        int size = states.size();
        out.writeInt(size);
        String[] keys = new String[size];
        Bundle[] savedStates = new Bundle[size];
        // Copies the map into two arrays in the same index order so the reader can pair them
        // again.
        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            savedStates[i] = states.valueAt(i);
        }
        out.writeStringArray(keys);
        // Bundles are written after the keys, matching the order in which the parcel constructor
        // reads them.
        out.writeTypedArray(savedStates, 0);
    }

    @NonNull
    @Override
    public String toString() {
        return new StringBuilder("ExtendableSavedState{")
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append(" states=").append(states)
                .append("}").toString();
    }
}
