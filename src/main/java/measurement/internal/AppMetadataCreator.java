/*
 * Rebuilds an AppMetadata from a parcel written by AppMetadata.writeToParcel. It reads field
 * headers until the end offset returned by validateObjectHeader and passes each field number to
 * the matching SafeParcelReader call. The object is then built from whatever fields were found.
 */
package measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for absent fields: null for the strings and the Bundle, 0 for both timestamps
        // and false for the flag.
        String appId = null;
        String origin = null;
        String name = null;
        Bundle params = null;
        String packageName = null;
        long firstTimestamp = 0;
        long lastTimestamp = 0;
        boolean isEnabled = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which is the field number the
            // cases compare. A field that appears twice keeps its last value.
            switch ((char) header) {
                case 1:
                    firstTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    lastTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    isEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    appId = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    origin = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    params = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown field numbers are skipped rather than rejected, so a parcel carrying
                    // extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AppMetadata(firstTimestamp, lastTimestamp, isEnabled, appId, origin, name, params, packageName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppMetadata[size];
    }
}
