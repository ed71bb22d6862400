package rpc;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelHelper {

    /**
     * Reads a parcelable written as a presence int (0 for null) followed by its own fields.
     */
    public static <T extends Parcelable> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
        if (in.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(in);
    }
}
