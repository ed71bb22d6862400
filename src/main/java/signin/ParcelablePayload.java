/*
 * A callback payload with no fields, passed across Binder as a Parcelable.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The payload that callback transaction 9 carries.
 */
public class ParcelablePayload implements Parcelable {

    public static final Creator<ParcelablePayload> CREATOR = new Creator<ParcelablePayload>() {
        @Override
        public ParcelablePayload createFromParcel(Parcel in) {
            // Reads no bytes, so after the presence int readParcelable returns a fresh empty
            // payload.
            return new ParcelablePayload();
        }

        @Override
        public ParcelablePayload[] newArray(int size) {
            return new ParcelablePayload[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a payload takes no room in the parcel beyond any presence marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
