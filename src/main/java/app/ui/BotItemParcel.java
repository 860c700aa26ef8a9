/*
 * Carries one enabled flag across a Parcel as a single byte, 1 for true and 0 for false. The
 * Parcel constructor must read exactly what writeToParcel writes, in the same order.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class BotItemParcel implements Parcelable {
    public static final Creator<BotItemParcel> CREATOR = new Creator<BotItemParcel>() {
        @Override
        public BotItemParcel createFromParcel(Parcel in) {
            return new BotItemParcel(in);
        }

        @Override
        public BotItemParcel[] newArray(int size) {
            return new BotItemParcel[size];
        }
    };

    public boolean enabled = false;

    public BotItemParcel(Parcel in) {
        enabled = in.readByte() != 0;
    }

    public BotItemParcel() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
