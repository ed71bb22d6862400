/*
 * Tests standalone helpers of MiscUtilKt one by one with worked inputs. They cover colour
 * conversions, the font metadata lookup, byte escaping, segment search, null and lateinit checks,
 * radix and AC-3 frame sizes, point bounds, JSON colours and double comparison. The last test
 * resumes a target through a DispatchedResume, both queued and run in place, and checks the result
 * and the thread-local value the target sees.
 */
package app.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ads.ResultUtil;
import android.graphics.Color;
import android.graphics.RectF;
import bytes.ByteData;
import continuation.ExecutionContext;
import continuation.ResumeTarget;
import coroutines.ResumableTask;
import dispatch.DispatchedResume;
import emojimeta.MetadataList;
import errors.LateinitAccessException;
import json.JsonTokenReader;
import segmented.SegmentedBytes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiscUtilKtTest {

    @Test
    public void colourConversions() {
        // Very low lightness gives black, lightness near 100 gives white, and L* 50 gives grey
        // 0x77.
        assertEquals(0xFF000000, MiscUtilKt.labLightnessToArgb(0.5f));
        assertEquals(0xFFFFFFFF, MiscUtilKt.labLightnessToArgb(99.5f));
        assertEquals(0xFF777777, MiscUtilKt.labLightnessToArgb(50f));
        // The sRGB curve is linear at the bottom: 10 / 255 / 12.92 × 100 = 0.3035, while 119
        // (0x77) uses the power curve and gives 18.42, the same Y that L* 50 gives below.
        assertEquals(100f, MiscUtilKt.gammaToLinearPercent(255), 1e-4f);
        assertEquals(0.3035f, MiscUtilKt.gammaToLinearPercent(10), 1e-4f);
        assertEquals(18.42f, MiscUtilKt.gammaToLinearPercent(119), 0.05f);
        // CIE L* to Y: ((50 + 16) / 116)³ × 100 = 18.42, and at L* 8 the linear part gives 8 /
        // 903.3 × 100 = 0.8856.
        assertEquals(100f, MiscUtilKt.labLightnessToY(100f), 1e-4f);
        assertEquals(18.42f, MiscUtilKt.labLightnessToY(50f), 0.01f);
        assertEquals(0.8856f, MiscUtilKt.labLightnessToY(8f), 1e-4f);
    }

    /** A font directory of cmap (and meta, whose Emji data holds a flatbuffer root at 80). */
    private static ByteBuffer font(boolean withMeta) {
        ByteBuffer b = ByteBuffer.allocate(84);
        // The sfnt version and table count come first, and the table records start at 12.
        b.putInt(0x00010000).putShort((short) (withMeta ? 2 : 1)).position(12);
        b.putInt(0x636D6170).putInt(0).putInt(0).putInt(0);
        if (withMeta) {
            // The meta table record points to offset 44 with a length of 40.
            b.putInt(0x6D657461).putInt(0).putInt(44).putInt(40);
            // The meta header has one data map, tagged Emji, at offset 28 from the table with
            // length 12, so its data begins at 44 + 28 = 72.
            b.putInt(1).putInt(0).putInt(0).putInt(1).putInt(0x456D6A69).putInt(28).putInt(12);
            // At 72 the little-endian root offset 8 leads to 80, where the value 4 points back to
            // a vtable at 76 whose size is 4.
            b.order(ByteOrder.LITTLE_ENDIAN).putInt(8).putShort((short) 4).putShort((short) 4).putInt(4);
        }
        // The order is reset because the meta data was written little-endian, and the buffer is
        // rewound for reading.
        return b.order(ByteOrder.BIG_ENDIAN).rewind();
    }

    @Test
    public void readMetadataFindsTheEmojiRootOnlyInAMetaTable() throws IOException {
        ByteBuffer buffer = font(true);
        MetadataList list = MiscUtilKt.readMetadata(buffer);
        assertEquals(80, list.position);
        assertEquals(4, list.vtableSize);
        // readMetadata leaves the caller's position and byte order as they were.
        assertEquals(0, buffer.position());
        assertEquals(ByteOrder.BIG_ENDIAN, buffer.order());
        // A font without a meta table throws IOException.
        assertThrows(IOException.class, () -> MiscUtilKt.readMetadata(font(false)));
    }

    @Test
    public void escapeByteStringKeepsPrintablesAndEscapesTheRest() {
        // Printable bytes stay as they are, apart from the quote, the apostrophe and the
        // backslash; bytes 7 to 13 get named escapes, and 0, 200 and 127 become three-digit octal.
        byte[] bytes = {'a', ' ', '~', '"', '\'', '\\', 7, 8, 9, 10, 11, 12, 13, 0, (byte) 200, 127};
        assertEquals("a ~\\\"\\'\\\\\\a\\b\\t\\n\\v\\f\\r\\000\\310\\177",
                MiscUtilKt.escapeByteString(new ByteData(bytes)));
    }

    @Test
    public void findSortedIndexHitAndMiss() {
        // With segment ends 3, 7 and 10, the bytes at 3 to 6 lie in segment 1 and those at 0 to 2
        // in segment 0.
        SegmentedBytes bytes = new SegmentedBytes(new byte[3][], new int[]{3, 7, 10, 0, 0, 0});
        assertEquals(1, MiscUtilKt.findSortedIndex(bytes, 6));
        assertEquals(1, MiscUtilKt.findSortedIndex(bytes, 4));
        assertEquals(0, MiscUtilKt.findSortedIndex(bytes, 0));
    }

    @Test
    public void nullChecksNameTheProblemAndTrimTheirOwnFrames() {
        MiscUtilKt.checkNotNull("x");
        NullPointerException plain = assertThrows(NullPointerException.class, () -> MiscUtilKt.checkNotNull(null));
        // The first stack frame is in this test, so the helper's own frames have been removed.
        assertEquals(getClass().getName(), plain.getStackTrace()[0].getClassName());
        assertEquals("name must not be null", assertThrows(NullPointerException.class,
                () -> MiscUtilKt.checkNotNullWithSuffix(null, "name")).getMessage());
        assertEquals("said", assertThrows(NullPointerException.class,
                () -> MiscUtilKt.checkNotNullWithMessage(null, "said")).getMessage());
        LateinitAccessException late = assertThrows(LateinitAccessException.class,
                () -> MiscUtilKt.throwLateinitError("prefs"));
        assertEquals("lateinit property prefs has not been initialized", late.getMessage());
        assertEquals(getClass().getName(), late.getStackTrace()[0].getClassName());

        Throwable what = new Throwable();
        Throwable how = new Throwable();
        // A null exception is reported with the non-null parameter message.
        String message = assertThrows(NullPointerException.class, () -> MiscUtilKt.addSuppressedSafe(what, null)).getMessage();
        assertTrue(message, message.startsWith("Parameter specified as non-null is null: method "));
        assertTrue(message, message.endsWith(", parameter exception"));
        // Adding a throwable to itself is ignored, so only the other one ends up suppressed.
        MiscUtilKt.addSuppressedSafe(what, what);
        MiscUtilKt.addSuppressedSafe(what, how);
        assertArrayEquals(new Throwable[]{how}, what.getSuppressed());
    }

    @Test
    public void requireRadixInAndOutOfRange() {
        // Both ends of 2 to 36 are accepted.
        assertEquals(2, MiscUtilKt.requireRadix(2));
        assertEquals(36, MiscUtilKt.requireRadix(36));
        assertThrows(IllegalArgumentException.class, () -> MiscUtilKt.requireRadix(1));
        assertEquals("radix 37 was not in valid range 2..36",
                assertThrows(IllegalArgumentException.class, () -> MiscUtilKt.requireRadix(37)).getMessage());
    }

    @Test
    public void ac3FrameSizePerRate() {
        // The results are in bytes; the first argument takes 0 to 2 and the second 0 to 37, and
        // anything outside these gives -1.
        assertEquals(176, MiscUtilKt.ac3FrameSize(1, 3));
        assertEquals(138, MiscUtilKt.ac3FrameSize(1, 0));
        assertEquals(128, MiscUtilKt.ac3FrameSize(0, 1));
        assertEquals(3840, MiscUtilKt.ac3FrameSize(2, 37));
        assertEquals(-1, MiscUtilKt.ac3FrameSize(3, 0));
        assertEquals(-1, MiscUtilKt.ac3FrameSize(0, -1));
        assertEquals(-1, MiscUtilKt.ac3FrameSize(0, 38));
    }

    @Test
    public void boundsOfPointsRoundsAndIgnoresATrailingValue() {
        // Values are read as x,y pairs and the odd trailing 9 is ignored; the edges are rounded,
        // so 1.26 becomes 1.3 and 3.04 becomes 3.
        assertEquals(new RectF(-2f, 3f, 1.3f, 5f), MiscUtilKt.boundsOfPoints(new float[]{1.26f, 5f, -2f, 3.04f, 9f}));
        RectF none = MiscUtilKt.boundsOfPoints(new float[0]);
        // With no points the rectangle keeps its starting infinities, and left and top are
        // negative infinity.
        assertEquals(new RectF(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), none);
    }

    private static int color(String json) throws Exception {
        // Reads the colour through the shared instance with a scale of 1.
        return (Integer) MiscUtilKt.instance.readColor(new JsonTokenReader(new StringReader(json)), 1f);
    }

    @Test
    public void readColorScalesFractionsOnly() throws Exception {
        // Fractions are multiplied by 255 and cut, so 0.5 becomes 127, and alpha defaults to 255
        // when only three values are given.
        assertEquals(Color.argb(255, 255, 127, 0), color("[1, 0.5, 0]"));
        assertEquals(Color.argb(127, 0, 0, 255), color("[0, 0, 1, 0.5]"));
        // Values that already go above 1 are taken as 0 to 255 as they are.
        assertEquals(Color.argb(128, 255, 128, 0), color("[255, 128, 0, 128]"));
    }

    @Test
    public void compareDoublesWithNaNAndSignedZero() {
        // NaN sorts above any number and equals itself, and -0.0 equals 0.0.
        assertEquals(1, MiscUtilKt.compareDoubles(Double.NaN, 1d));
        assertEquals(-1, MiscUtilKt.compareDoubles(1d, Double.NaN));
        assertEquals(0, MiscUtilKt.compareDoubles(Double.NaN, Double.NaN));
        assertEquals(0, MiscUtilKt.compareDoubles(-0.0d, 0.0d));
        assertEquals(-1, MiscUtilKt.compareDoubles(1d, 2d));
    }

    /**
     * A throwable state is read as a failure and anything else as a success value.
     */
    private static ResumableTask task(Object state) {
        return new ResumableTask() {
            public Object takeState() { return state; }
            public Throwable exceptionOf(Object s) { return s instanceof Throwable ? (Throwable) s : null; }
            public Object successOf(Object s) { return s; }
        };
    }

    @Test
    public void resumeWithResultDispatchedAndUndispatched() {
        ThreadLocal<Object> local = new ThreadLocal<>();
        ExecutionContext context = new ExecutionContext(local);
        List<Object> seen = new ArrayList<>();
        ResumeTarget target = new ResumeTarget() {
            public ExecutionContext getContext() { return context; }
            // Records the result and the thread-local value seen at the moment of resuming.
            public void resumeWith(Object result) { seen.add(result); seen.add(local.get()); }
        };
        List<Runnable> queued = new ArrayList<>();
        // The executor only queues the runnable, so the test decides when it runs; "inner" is the
        // value the context installs.
        DispatchedResume dispatched = new DispatchedResume(queued::add, target, "inner");

        IllegalStateException failure = new IllegalStateException();
        // With false the resume is queued rather than run, and the failure reaches the target
        // wrapped in ResultUtil.Failure.
        MiscUtilKt.resumeWithResult(task(failure), dispatched, false);
        assertTrue(seen.isEmpty());
        queued.get(0).run();
        assertSame(failure, ((ResultUtil.Failure) seen.get(0)).exception);
        // On the queued path the thread-local stays unset.
        assertNull(seen.get(1));

        seen.clear();
        local.set("outer");
        // With true the target runs at once with "inner" installed, then "outer" is restored and
        // nothing more is queued.
        MiscUtilKt.resumeWithResult(task("done"), dispatched, true);
        assertEquals(List.of("done", "inner"), seen);
        assertEquals("outer", local.get());
        assertEquals(1, queued.size());
    }
}
