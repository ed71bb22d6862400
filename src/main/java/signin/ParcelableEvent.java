/*
 * A sign-in event with no fields, passed across Binder as a Parcelable.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The sign-in event that callback transaction 8 carries.
 */
public class ParcelableEvent implements Parcelable {

    public static final Creator<ParcelableEvent> CREATOR = new Creator<ParcelableEvent>() {
        @Override
        public ParcelableEvent createFromParcel(Parcel in) {
            // Reads no bytes, so readParcelable consumes only the presence int and returns a fresh
            // empty event.
            return new ParcelableEvent();
        }

        @Override
        public ParcelableEvent[] newArray(int size) {
            return new ParcelableEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so an event adds no bytes past any presence marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
