/*
 * Parcelable carrier for the metadata sent with the initialize call: two longs, a flag, four
 * strings and a Bundle. They are written as a SafeParcel object so that AppMetadataCreator can
 * rebuild them by field number. All fields are final and are set only by the constructor.
 */
package measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AppMetadata extends AbstractSafeParcelable {
    /**
     * Reads instances back from a parcel, so its field numbers must stay in step with those
     * written by writeToParcel.
     */
    public static final Parcelable.Creator<AppMetadata> CREATOR = new AppMetadataCreator();
    public final long firstTimestamp;
    public final long lastTimestamp;
    public final boolean isEnabled;
    public final String appId;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final String packageName;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here must be handed to finishObjectHeader after the last field, which
        // closes the object the reader later validates.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // The first three fields are written by hand. Each raw int is the field header that
        // AppMetadataCreator reads back and switches on, followed by the value itself.
        parcel.writeInt(524289);
        parcel.writeLong(this.firstTimestamp);
        parcel.writeInt(524290);
        parcel.writeLong(this.lastTimestamp);
        parcel.writeInt(262147);
        // The boolean goes out as an int, 1 for true and 0 for false.
        parcel.writeInt(this.isEnabled ? 1 : 0);
        // The false argument is passed for each nullable field; null values are handled by
        // SafeParcelWriter.
        SafeParcelWriter.writeString(parcel, 4, this.appId, false);
        SafeParcelWriter.writeString(parcel, 5, this.origin, false);
        SafeParcelWriter.writeString(parcel, 6, this.name, false);
        // Field 7 is the Bundle, and numbers 4 to 8 match the case labels in AppMetadataCreator.
        SafeParcelWriter.writeBundle(parcel, 7, this.params, false);
        SafeParcelWriter.writeString(parcel, 8, this.packageName, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public AppMetadata(long firstTimestamp,
               long lastTimestamp,
               boolean isEnabled,
               String appId,
               String origin,
               String name,
               Bundle params,
               String packageName) {
        this.firstTimestamp = firstTimestamp;
        this.lastTimestamp = lastTimestamp;
        this.isEnabled = isEnabled;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.packageName = packageName;
    }
}
