/*
 * Parcelable with no fields: writeToParcel writes nothing and createFromParcel reads nothing, so
 * each unparcelled request is a fresh instance with no data.
 */
package common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The request that callback transaction 3 carries.
 */
public class ParcelableRequest implements Parcelable {

    public static final Creator<ParcelableRequest> CREATOR = new Creator<ParcelableRequest>() {
        @Override
        public ParcelableRequest createFromParcel(Parcel in) {
            return new ParcelableRequest();
        }

        @Override
        public ParcelableRequest[] newArray(int size) {
            return new ParcelableRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
