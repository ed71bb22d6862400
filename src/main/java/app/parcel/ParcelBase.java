package app.parcel;

import androidx.collection.ArrayMap;

import android.os.Parcelable;

import java.lang.reflect.Method;

/**
 * A stream of keyed blocks over some storage. The method and class caches are shared by a stream
 * and the copies it makes.
 */
public abstract class ParcelBase {

    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> classCache;

    public ParcelBase(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> classCache) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.classCache = classCache;
    }

    // Starts a block under the given key; later writes go into it.
    public abstract void beginBlock(int key);

    // Closes the block that is open.
    public abstract void finishBlock();

    // A stream over the same storage from its current position.
    public abstract ParcelBase copy();

    // Moves to the block with the given key; false when there is none.
    public abstract boolean seekKey(int key);

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void writeBoolean(boolean b);

    public abstract void writeByteArray(byte[] val);

    public abstract void writeCharSequence(CharSequence text);

    public abstract void writeInt(int i);

    public abstract void writeParcelable(Parcelable val);

    public abstract void writeString(String text);
}
