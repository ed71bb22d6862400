/*
 * Reads and writes values through an Android Parcel, grouped into keyed blocks that each start
 * with an int length and an int key. When writing, beginBlock closes the previous block and
 * reserves a header, and finishBlock back-fills the length. When reading, seekKey walks those
 * headers from cursor toward end to place the parcel at a block's payload. copy makes a nested
 * stream that shares the method and class caches.
 */
package app.parcel;

import androidx.collection.ArrayMap;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public class ParcelStream extends ParcelBase {

    public final int start;
    public final int end;
    public int cursor;
    /**
     * Maps each begun block key to the parcel position of its length field.
     */
    public final SparseIntArray positions = new SparseIntArray();
    public int openBlockKey = -1;

    @Override
    public void beginBlock(int key) {
        // Closing the previous block first means blocks are written one after another, never
        // nested.
        finishBlock();
        openBlockKey = key;
        positions.put(openBlockKey, this.parcel.dataPosition());
        // Placeholder length, overwritten by finishBlock.
        parcel.writeInt(0);
        parcel.writeInt(openBlockKey);
    }

    public ParcelStream(Parcel parcel) {
        // Covers the parcel from its current position to the end of its data.
        this(parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new ArrayMap<>(),
                new ArrayMap<>(),
                new ArrayMap<>());

    }

    public ParcelStream(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> classCache) {
        super(readMethods, writeMethods, classCache);
        this.cursor = startPosition;
        this.start = startPosition;
        this.end = endPosition;
        this.prefix = prefix;
        this.parcel = parcel;
    }

    // Writes the length of the block that is currently open into its header.
    @Override
    public void finishBlock() {
        // openBlockKey stays -1 until a block is begun, so with no open block this does nothing.
        if (openBlockKey >= 0) {
            int blockStart = positions.get(openBlockKey);
            int blockEnd = parcel.dataPosition();
            parcel.setDataPosition(blockStart);
            // The length includes the 8-byte header. A block begun at 100 and finished at 120
            // stores 20, which is exactly the step seekKey adds to cursor to reach the next block.
            parcel.writeInt(blockEnd - blockStart);
            parcel.setDataPosition(blockEnd);
        }
    }

    @Override
    public ParcelBase copy() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int counter = this.cursor;
        // A cursor still at start means no block has been read, so the child spans to end;
        // otherwise it ends where the current block ends.
        if (counter == this.start) {
            counter = this.end;
        }
        return new ParcelStream(parcel, dataPosition, counter, this.prefix + "  ", readMethods, writeMethods, classCache);
    }

    public final Parcel parcel;
    public final String prefix;
    public int currentKey = -1;

    @Override
    public boolean readBoolean() {
        // Any nonzero int reads as true, matching the 1 and 0 that writeBoolean writes.
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int readInt = parcel.readInt();
        // A length of -1, written by writeByteArray for null, reads back as null.
        if (readInt < 0) {
            return null;
        }

        byte[] data = new byte[readInt];
        parcel.readByteArray(data);
        return data;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    // Walks the length-prefixed blocks until the one with the given key is reached.
    @Override
    public boolean seekKey(int key) {
        while (cursor < end) {
            if (currentKey == key) {
                return true;
            }

            // Stops early once the current key's decimal string sorts after the requested one, so
            // blocks must be written in that string order. For example, a current key of 12 still
            // searches on for 3, because "12" sorts before "3".
            if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }

            parcel.setDataPosition(cursor);
            // After these two reads the parcel sits at the payload of this block, which is where
            // the caller reads from when the key matches.
            int i2 = parcel.readInt();
            currentKey = parcel.readInt();
            cursor += i2;
        }

        return currentKey == key;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeBoolean(boolean b) {
        parcel.writeInt(b ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] val) {
        if (val != null) {
            parcel.writeInt(val.length);
            parcel.writeByteArray(val);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence text) {
        TextUtils.writeToParcel(text, parcel, 0);
    }

    @Override
    public void writeInt(int i) {
        parcel.writeInt(i);
    }

    @Override
    public void writeParcelable(Parcelable val) {
        parcel.writeParcelable(val, 0);
    }

    @Override
    public void writeString(String text) {
        parcel.writeString(text);
    }

}
