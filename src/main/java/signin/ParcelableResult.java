/*
 * A request result with no fields, passed across Binder as a Parcelable.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result that callback transaction 3 carries with its request.
 */
public class ParcelableResult implements Parcelable {

    public static final Creator<ParcelableResult> CREATOR = new Creator<ParcelableResult>() {
        @Override
        public ParcelableResult createFromParcel(Parcel in) {
            // Consumes nothing from the parcel, so after the presence int readParcelable returns a
            // fresh empty result.
            return new ParcelableResult();
        }

        @Override
        public ParcelableResult[] newArray(int size) {
            return new ParcelableResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a result adds no bytes past any presence marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
