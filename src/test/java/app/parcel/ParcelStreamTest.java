/*
 * Writes keyed blocks through ParcelStream into one Parcel, then reads them back with new streams
 * from position 0. This shows that seekKey jumps to a block by its key and reports a key that was
 * never written.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelStreamTest {

    @Test
    public void keyedBlocksAreReadBackAndAMissingKeyIsNotFound() {
        Parcel parcel = Parcel.obtain();
        ParcelBase out = new ParcelStream(parcel);
        out.beginBlock(1);
        out.writeString("flash");
        out.writeBoolean(true);
        out.beginBlock(3);
        out.writeByteArray(null);
        out.writeInt(7);
        out.beginBlock(4);
        out.writeByteArray(new byte[]{1, 2});
        // finishBlock closes the last block opened, here block 4.
        out.finishBlock();

        parcel.setDataPosition(0);
        ParcelBase in = new ParcelStream(parcel);
        // Seeking skips block 1 entirely, and the null byte array written in block 3 reads back as
        // null.
        assertTrue(in.seekKey(3));
        assertNull(in.readByteArray());
        assertEquals(7, in.readInt());
        // Key 2 was never written, so the seek returns false, and a later seek still finds block
        // 4.
        assertFalse(in.seekKey(2));
        assertTrue(in.seekKey(4));
        assertArrayEquals(new byte[]{1, 2}, in.readByteArray());

        // Block 1 comes before the earlier seeks, so it is read with a fresh stream from the
        // start.
        parcel.setDataPosition(0);
        ParcelBase again = new ParcelStream(parcel);
        assertTrue(again.seekKey(1));
        assertEquals("flash", again.readString());
        assertTrue(again.readBoolean());
        parcel.recycle();
    }
}
