/*
 * Feeds hand-built GIF byte streams to GifHeaderParser.parseHeader and checks the header and
 * frames it fills in. One test walks a complete two-frame file through its screen descriptor,
 * colour tables, control extensions and a skipped comment. The other shows that a wrong signature
 * or data cut short at any of several points gives status 1 and no frames.
 */
package app.gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class GifHeaderParserTest {

    /**
     * Each int is cut to a byte after the ASCII signature, and the buffer is little-endian as GIF
     * fields are. The parser's buffer and a fresh header are set directly before parseHeader is
     * called.
     */
    private static GifHeader parse(String signature, int... rest) {
        byte[] bytes = new byte[signature.length() + rest.length];
        for (int i = 0; i < signature.length(); i++) {
            bytes[i] = (byte) signature.charAt(i);
        }
        for (int i = 0; i < rest.length; i++) {
            bytes[signature.length() + i] = (byte) rest[i];
        }
        GifHeaderParser parser = new GifHeaderParser();
        parser.buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        parser.header = new GifHeader();
        return parser.parseHeader();
    }

    @Test
    public void smallGifGivesItsSizeColourTableAndFrames() {
        GifHeader header = parse("GIF89a",
                3, 0, 2, 0, 0x80, 1, 0,                      // 3x2, global table of 2, bg index 1
                0x12, 0x34, 0x56, 0xFF, 0, 0,
                0x21, 0xF9, 4, 0x09, 5, 0, 1, 0,             // disposal 2, transparent index 1, delay 5
                0x2C, 1, 0, 0, 0, 2, 0, 2, 0, 0x40,          // frame at (1,0) 2x2, interlaced
                2, 2, 0xAA, 0xBB, 0,
                0x21, 0xFE, 1, 'x', 0,                       // comment, skipped
                0x21, 0xF9, 4, 0x00, 1, 0, 0, 0,             // disposal 0 -> 1, delay 1 -> 10
                0x2C, 0, 0, 0, 0, 3, 0, 2, 0, 0x81,          // full frame with a local table of 4
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
                2, 1, 0xCC, 0,
                0x3B);

        // Status 0 is the result of a complete file, while the failure cases below give 1.
        assertEquals(0, header.status);
        assertEquals(3, header.width);
        assertEquals(2, header.height);
        assertEquals(2, header.gctSize);
        // Each table entry packs its three RGB bytes with full alpha, so 0x12, 0x34, 0x56 becomes
        // 0xFF123456.
        assertEquals(0xFF123456, header.globalColorTable[0]);
        // The background colour is table entry 1, the bytes 0xFF, 0, 0.
        assertEquals(0xFFFF0000, header.bgColor);
        assertEquals(2, header.frameCount);

        GifFrame first = header.frames.get(0);
        assertEquals(1, first.x);
        assertEquals(2, first.width);
        assertTrue(first.interlace);
        assertNull(first.localColorTable);
        assertEquals(2, first.disposal);
        assertTrue(first.transparency);
        // The extension's delay of 5 is stored multiplied by ten.
        assertEquals(50, first.delay);
        assertEquals(1, first.transparentIndex);
        // The image data starts after 6 signature bytes, 7 screen-descriptor bytes, 6 table bytes,
        // 8 extension bytes and 10 image-descriptor bytes, which makes 37.
        assertEquals(37, first.bufferStart);

        GifFrame second = header.frames.get(1);
        assertEquals(1, second.disposal);
        // A flags byte of 0x00 leaves transparency off.
        assertFalse(second.transparency);
        assertEquals(100, second.delay);
        // Only the four entries the local table holds are compared.
        assertArrayEquals(new int[]{0xFF010203, 0xFF040506, 0xFF070809, 0xFF0A0B0C},
                java.util.Arrays.copyOf(second.localColorTable, 4));
    }

    @Test
    public void badSignatureOrCutDataFails() {
        // A wrong signature stops parsing before any frame is read.
        GifHeader bad = parse("PNG89a", 1, 0, 1, 0, 0, 0, 0, 0x3B);
        assertEquals(1, bad.status);
        assertEquals(0, bad.frameCount);

        // a frame whose local colour table is cut short, and no trailer
        GifHeader cut = parse("GIF89a", 1, 0, 1, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0x80, 1, 2);
        // The frame whose data is cut short is not counted.
        assertEquals(1, cut.status);
        assertEquals(0, cut.frameCount);

        // cut inside the global colour table, the screen descriptor and an image descriptor
        assertEquals(1, parse("GIF89a", 1, 0, 1, 0, 0x80, 0, 0, 0x12).status);
        assertEquals(1, parse("GIF89a", 1, 0, 1).status);
        assertEquals(1, parse("GIF89a", 1, 0, 1, 0, 0, 0, 0, 0x2C, 0, 0, 0).status);
    }
}
