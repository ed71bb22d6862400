/*
 * Gathers unrelated static helpers with one stateless object that implements several callback and
 * factory interfaces. The static parts cover null checks, colour conversion scaled by the
 * white-point field, a reader that walks a table directory in a ByteBuffer to find an emoji
 * metadata list, a frame-size lookup over the rate and bitrate tables, byte escaping, comparisons
 * and RectF geometry. Every null-check helper and throwLateinitError goes through trimStackTrace,
 * so the thrown trace starts at the caller. ac3FrameSize reads the rate and size tables by index,
 * so those tables must keep their length and order. No method writes to a field of this class.
 */
package app.view;

import adslog.AdsLog;

import ads.CacheNotificationCallback;
import ads.DefaultEncoder;
import ads.Encoder;
import ads.EncoderFactory;
import ads.IndexedConsumer;
import ads.IndexedFunction;
import ads.IndexedHandler;
import ads.IndexedListener;
import ads.IndexedPredicate;
import ads.IndexedTask;
import ads.LongTransform;
import ads.Releasable;
import ads.ReleaseCallback;
import ads.ResourceRecycler;
import ads.ResultUtil;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import builders.BuilderUtil;

import bytes.ByteData;

import color.ColorMath;

import continuation.ExecutionContext;
import continuation.ResumeTarget;

import coroutines.ResumableTask;
import coroutines.UndispatchedCompletion;

import coroutineutil.CoroutineContextUtil;

import crashlytics.EventLogger;

import dispatch.DispatchedResume;
import dispatch.ThreadContextUtil;

import emojimeta.MetadataList;

import errors.LateinitAccessException;

import flags.FlagSet;
import flags.FlagSets;
import flags.ValueSupplier;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Set;

import json.JsonFormatException;
import json.JsonTokenReader;

import mapping.MapFactory;

import measurement.FlagHolder;

import parser.ValueParser;

import platform.PlatformImpls;

import ranges.IntInterval;

import segmented.SegmentedBytes;

import strings.StringJoin;

import text.TextHelper;

public class MiscUtilKt implements EncoderFactory, LongTransform, CacheNotificationCallback, EventLogger, MapFactory,
        ValueSupplier, ValueParser, ResourceRecycler, ReleaseCallback {

    /**
     * Row-major three-by-three matrix: each inner array is one output row, read as [row][column].
     */
    public static final float[][] xyzToCam16RgbMatrix = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f}
    };

    public static final float[][] cam16RgbToXyzMatrix = {
        {1.8620678f, -1.0112547f, 0.14918678f},
        {0.38752654f, 0.62144744f, -0.00897398f},
        {-0.0158415f, -0.03412294f, 1.0499644f}
    };

    /**
     * labLightnessToArgb scales the relative X, Y and Z values by these, in that order; Y is 100,
     * so a relative value of 1 becomes 100.
     */
    public static final float[] whitePoint = {
        95.047f, 100f, 108.883f
    };

    public static final float[][] rgbToXyzMatrix = {
        {0.41233894f, 0.35762063f, 0.18051042f},
        {0.2126f, 0.7152f, 0.0722f},
        {0.01932141f, 0.11916382f, 0.9503448f}
    };

    /**
     * The class has no instance fields, so instance, sharedInstance, defaultInstance and
     * factoryInstance are separate objects that behave alike.
     */
    public static final MiscUtilKt instance = new MiscUtilKt();
    /**
     * Attribute id arrays in the form obtainStyledAttributes takes; a value's index in the
     * returned TypedArray is its position here, so reordering entries changes which index each
     * reader gets.
     */
    public static final int[] summaryToggleAttrs = {
        android.R.attr.summaryOn,
        android.R.attr.summaryOff,
        android.R.attr.disableDependentsState,
        cap.call.theme.R.attr.disableDependentsState,
        cap.call.theme.R.attr.summaryOff,
        cap.call.theme.R.attr.summaryOn
    };
    public static final int[] dialogPreferenceAttrs = {
        android.R.attr.dialogTitle,
        android.R.attr.dialogMessage,
        android.R.attr.dialogIcon,
        android.R.attr.positiveButtonText,
        android.R.attr.negativeButtonText,
        android.R.attr.dialogLayout,
        cap.call.theme.R.attr.dialogIcon,
        cap.call.theme.R.attr.dialogLayout,
        cap.call.theme.R.attr.dialogMessage,
        cap.call.theme.R.attr.dialogTitle,
        cap.call.theme.R.attr.negativeButtonText,
        cap.call.theme.R.attr.positiveButtonText
    };
    public static final int[] simpleSummaryProviderAttrs = {
        cap.call.theme.R.attr.useSimpleSummaryProvider
    };
    public static final int[] listPreferenceAttrs = {
        android.R.attr.entries,
        android.R.attr.entryValues,
        cap.call.theme.R.attr.entries,
        cap.call.theme.R.attr.entryValues,
        cap.call.theme.R.attr.useSimpleSummaryProvider
    };
    public static final int[] multiSelectListPreferenceAttrs = {
        android.R.attr.entries,
        android.R.attr.entryValues,
        cap.call.theme.R.attr.entries,
        cap.call.theme.R.attr.entryValues
    };
    public static final int[] preferenceAttrs = {
        android.R.attr.icon,
        android.R.attr.persistent,
        android.R.attr.enabled,
        android.R.attr.layout,
        android.R.attr.title,
        android.R.attr.selectable,
        android.R.attr.key,
        android.R.attr.summary,
        android.R.attr.order,
        android.R.attr.widgetLayout,
        android.R.attr.dependency,
        android.R.attr.defaultValue,
        android.R.attr.shouldDisableView,
        android.R.attr.fragment,
        android.R.attr.singleLineTitle,
        android.R.attr.iconSpaceReserved,
        cap.call.theme.R.attr.allowDividerAbove,
        cap.call.theme.R.attr.allowDividerBelow,
        cap.call.theme.R.attr.defaultValue,
        cap.call.theme.R.attr.dependency,
        cap.call.theme.R.attr.enableCopying,
        cap.call.theme.R.attr.enabled,
        cap.call.theme.R.attr.fragment,
        cap.call.theme.R.attr.icon,
        cap.call.theme.R.attr.iconSpaceReserved,
        cap.call.theme.R.attr.isPreferenceVisible,
        cap.call.theme.R.attr.key,
        cap.call.theme.R.attr.layout,
        cap.call.theme.R.attr.order,
        cap.call.theme.R.attr.persistent,
        cap.call.theme.R.attr.selectable,
        cap.call.theme.R.attr.shouldDisableView,
        cap.call.theme.R.attr.singleLineTitle,
        cap.call.theme.R.attr.summary,
        cap.call.theme.R.attr.title,
        cap.call.theme.R.attr.widgetLayout
    };
    public static final int[] preferenceGroupAttrs = {
        android.R.attr.orderingFromXml,
        cap.call.theme.R.attr.initialExpandedChildrenCount,
        cap.call.theme.R.attr.orderingFromXml
    };
    public static final int[] preferenceImageAttrs = {
        android.R.attr.maxWidth,
        android.R.attr.maxHeight,
        cap.call.theme.R.attr.maxHeight,
        cap.call.theme.R.attr.maxWidth
    };
    public static final int[] seekBarPreferenceAttrs = {
        android.R.attr.layout,
        android.R.attr.max,
        cap.call.theme.R.attr.adjustable,
        cap.call.theme.R.attr.min,
        cap.call.theme.R.attr.seekBarIncrement,
        cap.call.theme.R.attr.showSeekBarValue,
        cap.call.theme.R.attr.updatesContinuously
    };
    public static final int[] switchPreferenceAttrs = {
        android.R.attr.summaryOn,
        android.R.attr.summaryOff,
        android.R.attr.disableDependentsState,
        android.R.attr.switchTextOn,
        android.R.attr.switchTextOff,
        cap.call.theme.R.attr.disableDependentsState,
        cap.call.theme.R.attr.summaryOff,
        cap.call.theme.R.attr.summaryOn,
        cap.call.theme.R.attr.switchTextOff,
        cap.call.theme.R.attr.switchTextOn
    };
    /**
     * Same entries in the same order as switchPreferenceAttrs, held as a separate array.
     */
    public static final int[] switchPreferenceCompatAttrs = {
        android.R.attr.summaryOn,
        android.R.attr.summaryOff,
        android.R.attr.disableDependentsState,
        android.R.attr.switchTextOn,
        android.R.attr.switchTextOff,
        cap.call.theme.R.attr.disableDependentsState,
        cap.call.theme.R.attr.summaryOff,
        cap.call.theme.R.attr.summaryOn,
        cap.call.theme.R.attr.switchTextOff,
        cap.call.theme.R.attr.switchTextOn
    };
    /**
     * Lowercase digits, so a value from 0 to 15 used as an index gives its hex character; 11 gives
     * 'b'.
     */
    public static final char[] hexDigits = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    public static final MiscUtilKt sharedInstance = new MiscUtilKt();
    public static final IndexedHandler indexedHandler = new IndexedHandler(0);
    public static final IndexedConsumer indexedConsumer = new IndexedConsumer(0);
    public static final MiscUtilKt defaultInstance = new MiscUtilKt();
    public static final IndexedFunction indexedFunction = new IndexedFunction(3);
    public static final IndexedTask indexedTask = new IndexedTask(5);
    public static final IndexedListener indexedListener = new IndexedListener(4);
    public static final IndexedPredicate indexedPredicate = new IndexedPredicate(5);
    public static final IndexedConsumer otherIndexedConsumer = new IndexedConsumer(3);
    public static final MiscUtilKt factoryInstance = new MiscUtilKt();
    public static final int[] audioBlockCounts = {
        1, 2, 3, 6
    };
    /**
     * Indexed by sampleRateCode in ac3FrameSize, which rejects codes outside 0 to 2 before reading
     * it.
     */
    public static final int[] ac3SampleRates = {
        48000, 44100, 32000
    };
    /**
     * Each entry is half the matching ac3SampleRates entry.
     */
    public static final int[] halfRateSampleRates = {
        24000, 22050, 16000
    };
    public static final int[] channelCounts = {
        2, 1, 2, 3, 3, 4, 4, 5
    };
    /**
     * Both tables have 19 entries, matching the i < 19 check in ac3FrameSize.
     */
    public static final int[] bitrateTable = {
        32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
    };
    /**
     * Read only for the 44100 rate in ac3FrameSize; the other rates take the size from
     * bitrateTable.
     */
    public static final int[] frameSizeTable = {
        69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393
    };

    public MiscUtilKt() {
    }

    /**
     * Returns the parsed list, or throws IOException when the table count exceeds 100 or no lookup
     * finds its tag. It works on a duplicate, so the caller's buffer position and byte order stay
     * as they were.
     */
    public static MetadataList readMetadata(ByteBuffer buffer) throws IOException {
        ByteBuffer data = buffer.duplicate();
        data.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) data).position(data.position() + 4);
        // Unsigned 16-bit count read after the first four bytes; the cap of 100 keeps a corrupt
        // count from driving a long scan.
        int tableCount = data.getShort() & 0xffff;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) data).position(data.position() + 6);
        long metaOffset = -1L;
        // Each directory record is 16 bytes: a tag, four skipped bytes, an unsigned 32-bit offset
        // and four more skipped bytes. The loop stops at the first matching tag.
        for (int i = 0; i < tableCount; i++) {
            int tag = data.getInt();
            ((Buffer) data).position(data.position() + 4);
            // The mask keeps offsets of 2^31 and above positive; a raw int of -1 becomes
            // 4294967295.
            long offset = data.getInt() & 0xffffffffL;
            ((Buffer) data).position(data.position() + 4);
            // table tag "meta"
            if (tag == 1835365473) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset != -1L) {
            // metaOffset counts from the start of the buffer, so the jump is measured from the
            // current position.
            int skip = (int) (metaOffset - data.position());
            ((Buffer) data).position(data.position() + skip);
            ((Buffer) data).position(data.position() + 12);
            // After 12 skipped header bytes comes the unsigned count of 12-byte entries: a tag, an
            // offset relative to metaOffset, and a length that is read and dropped.
            long dataMapCount = data.getInt() & 0xffffffffL;
            for (int i = 0; i < dataMapCount; i++) {
                int tag = data.getInt();
                long dataOffset = data.getInt() & 0xffffffffL;
                data.getInt();
                // data tags "Emji" and "emji"
                if (tag == 1164798569 || tag == 1701669481) {
                    ((Buffer) data).position((int) (dataOffset + metaOffset));
                    MetadataList metadataList = new MetadataList();
                    // The headers are big-endian, but the data block is read little-endian from
                    // here on.
                    data.order(ByteOrder.LITTLE_ENDIAN);
                    // The first int is read without moving the position and gives the root's
                    // distance from the block start; a block at 1000 holding 12 puts the root at
                    // 1012.
                    int rootOffset = data.getInt(data.position());
                    metadataList.init(data.position() + rootOffset, data);
                    return metadataList;
                }
            }
        }
        // Reached both when no meta table exists and when no data-map entry has either tag.
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Accepts either case, so 'F' and 'f' both give 15; any other character throws
     * IllegalArgumentException.
     */
    public static final int hexDigitValue(char c) {
        if ('0' <= c && c <= '9') {
            return c - '0';
        }
        if ('a' <= c && c <= 'f') {
            return c - 'a' + 10;
        }
        if ('A' <= c && c <= 'F') {
            return c - 'A' + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /**
     * Quotes, backslash and the named control bytes get two-character escapes, bytes 32 to 126
     * pass through, and every other byte becomes a backslash and three octal digits. The builder
     * starts at the byte count, the least the output can be.
     */
    public static String escapeByteString(ByteData bytes) {
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            int byteAt = bytes.byteAt(i);
            if (byteAt == 34) {
                sb.append("\\\"");
            } else if (byteAt == 39) {
                sb.append("\\'");
            } else if (byteAt == 92) {
                sb.append("\\\\");
            } else if (byteAt == 7) {
                sb.append("\\a");
            } else if (byteAt == 8) {
                sb.append("\\b");
            } else if (byteAt == 9) {
                sb.append("\\t");
            } else if (byteAt == 10) {
                sb.append("\\n");
            } else if (byteAt == 11) {
                sb.append("\\v");
            } else if (byteAt == 12) {
                sb.append("\\f");
            } else if (byteAt == 13) {
                sb.append("\\r");
            } else if (byteAt >= 32 && byteAt <= 126) {
                sb.append((char) byteAt);
            } else {
                // octal escape for non-printable bytes
                sb.append('\\');
                // Only the low eight bits feed the three digits. 0 gives \000, 200 gives digits 3,
                // 1 and 0, that is \310, and a value whose low byte is 0xFF gives \377.
                sb.append((char) ((byteAt >>> 6 & 3) + 48));
                sb.append((char) ((byteAt >>> 3 & 7) + 48));
                sb.append((char) ((byteAt & 7) + 48));
            }
        }
        return sb.toString();
    }

    public static final void addSuppressedSafe(Throwable what, Throwable how) {
        checkParameterNotNull(what, "<this>");
        checkParameterNotNull(how, "exception");
        // A throwable cannot suppress itself, so the call is skipped when both are the same
        // object.
        if (what != how) {
            PlatformImpls.current.addSuppressed(what, how);
        }
    }

    public static final boolean charsEqual(char c, char other, boolean ignoreCase) {
        if (c == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // Upper-case forms are compared first, then the lower case of those, so characters whose
        // upper forms differ but share a lower form still match.
        char upperCase = Character.toUpperCase(c);
        char otherUpperCase = Character.toUpperCase(other);
        return upperCase == otherUpperCase || Character.toLowerCase(upperCase) == Character.toLowerCase(otherUpperCase);
    }

    /**
     * The same reference, including two nulls, gives 0; otherwise null sorts before any value.
     */
    public static final int compareNullable(Comparable comparable, Comparable other) {
        if (comparable == other) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (other == null) {
            return 1;
        }
        return comparable.compareTo(other);
    }

    /**
     * StringBuilder appends a null self or arg as the text null.
     */
    public static String concatToString(String self, Object arg) {
        StringBuilder sb = new StringBuilder();
        sb.append(self);
        sb.append(arg);
        return sb.toString();
    }

    /**
     * Binary search for pos + 1 over the first segments.length entries of directory, which must be
     * ascending. It returns an exact match's index or else the insertion point, which is the first
     * entry not below pos + 1, from 0 to segments.length.
     */
    public static final int findSortedIndex(SegmentedBytes segmented, int pos) {
        int[] directory = segmented.directory;
        int target = pos + 1;
        int length = segmented.segments.length;
        checkParameterNotNull(directory, "<this>");
        int low = 0;
        int high = length - 1;
        int index;
        while (true) {
            if (low > high) {
                index = -low - 1;
                break;
            }
            index = (low + high) >>> 1;
            int value = directory[index];
            if (value < target) {
                low = index + 1;
            } else {
                if (value <= target) {
                    break;
                }
                high = index - 1;
            }
        }
        // With directory {5, 10, 15}, pos 4 matches 5 and gives 0. pos 7 looks for 8, ends with
        // low 1 and index -2, and ~(-2) gives 1.
        return index >= 0 ? index : ~index;
    }

    /**
     * The task's state is unpacked into a failure wrapping its exception or into its success
     * value. When undispatched is false, the delegate is resumed directly. When true, the delegate
     * must be a DispatchedResume, and its inner continuation runs with the thread context set from
     * countOrElement.
     */
    public static final void resumeWithResult(ResumableTask task, ResumeTarget delegate, boolean undispatched) {
        Object state = task.takeState();
        Throwable exception = task.exceptionOf(state);
        Object result = exception != null ? ResultUtil.failure(exception) : task.successOf(state);
        if (!undispatched) {
            delegate.resumeWith(result);
            return;
        }
        DispatchedResume dispatched = (DispatchedResume) delegate;
        ResumeTarget continuation = dispatched.continuation;
        Object countOrElement = dispatched.countOrElement;
        ExecutionContext context = continuation.getContext();
        Object oldState = ThreadContextUtil.update(context, countOrElement);
        // When update returns NO_ELEMENTS there is no state to track, so no completion is looked
        // up.
        UndispatchedCompletion completion = oldState != ThreadContextUtil.NO_ELEMENTS ? CoroutineContextUtil.updateUndispatched(continuation, context, oldState) : null;
        try {
            dispatched.continuation.resumeWith(result);
        } finally {
            // A completion that keeps the state itself restores it later. Otherwise it is restored
            // here.
            if (completion == null || completion.clearThreadContext()) {
                ThreadContextUtil.restore(context, oldState);
            }
        }
    }

    /**
     * Reads points as x, y pairs; the loop reads indices i - 1 and i, so a trailing odd element is
     * ignored. Each coordinate is rounded to one decimal, so 1.04 becomes 1.0.
     */
    public static RectF boundsOfPoints(float[] points) {
        float x;
        float y;
        // Starting inverted at infinity lets the first pair set every edge.
        RectF rectF = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < points.length; i += 2) {
            x = Math.round(points[i - 1] * 10.0f) / 10.0f;
            y = Math.round(points[i] * 10.0f) / 10.0f;
            float left = rectF.left;
            if (x < left) {
                left = x;
            }
            rectF.left = left;
            float top = rectF.top;
            if (y < top) {
                top = y;
            }
            rectF.top = top;
            float right = rectF.right;
            if (!(x > right)) {
                x = right;
            }
            rectF.right = x;
            float bottom = rectF.bottom;
            if (!(y > bottom)) {
                y = bottom;
            }
            rectF.bottom = y;
        }
        // With fewer than two elements no edge is set, and sort swaps them into a rectangle from
        // negative to positive infinity.
        rectF.sort();
        return rectF;
    }

    public static int coerceIn(int value, int min, int max) {
        // Assumes min is at most max; with min 5 and max 3, a value of 4 returns 5.
        return value < min ? min : value > max ? max : value;
    }

    public static int compareInts(int a, int b) {
        if (a < b) {
            return -1;
        }
        return a == b ? 0 : 1;
    }

    /**
     * NaN ranks above every number and equals itself: (NaN, 1) gives 1, (1, NaN) gives -1 and
     * (NaN, NaN) gives 0. 0.0 and -0.0 give 0 because == holds.
     */
    public static int compareDoubles(double a, double b) {
        if (a < b) {
            return -1;
        }
        if (a > b) {
            return 1;
        }
        if (a == b) {
            return 0;
        }
        if (!Double.isNaN(a)) {
            return -1;
        }
        return !Double.isNaN(b) ? 1 : 0;
    }

    public static float[] centerPoint(RectF rectF) {
        return new float[]{rectF.centerX(), rectF.centerY()};
    }

    public static boolean nullSafeEquals(Object obj, Object other) {
        return obj == null ? other == null : obj.equals(other);
    }

    /**
     * Maps an 8-bit channel to a linear value from 0 to 100, linear at or below 0.04045 and a 2.4
     * power curve above it. 255 gives 100, and 10 gives 10 / 255 / 12.92 * 100, about 0.30.
     */
    public static float gammaToLinearPercent(int i) {
        float value = i / 255.0f;
        return (value <= 0.04045f ? value / 12.92f : (float) Math.pow((value + 0.055f) / 1.055f, 2.4f)) * 100f;
    }

    /**
     * Above 8, the result is the cube of (L + 16) / 116, so 50 gives about 18.42; at or below 8 it
     * is linear, so 8 gives about 0.886.
     */
    public static float labLightnessToY(float lightness) {
        return (lightness > 8.0f ? (float) Math.pow((lightness + 16.0d) / 116.0d, 3.0d) : lightness / 903.2963f) * 100.0f;
    }

    public static boolean isFromSource(MotionEvent event, int source) {
        // True only if every bit of source is set in the event's source, so a combined mask needs
        // all its bits.
        return (event.getSource() & source) == source;
    }

    // Drops the frames up to and including the last one of the given class.
    public static Throwable trimStackTrace(Throwable throwable, String str) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        int i = -1;
        for (int j = 0; j < length; j++) {
            if (str.equals(stackTrace[j].getClassName())) {
                i = j;
            }
        }
        // If no frame matches, i stays -1 and the whole trace is kept; the throwable is changed in
        // place and returned.
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, i + 1, length));
        return throwable;
    }

    /**
     * Returns the radix unchanged when the 2 to 36 interval contains it; otherwise the exception
     * message names the value and the interval.
     */
    public static final int requireRadix(int i) {
        if (new IntInterval(2, 36).contains(i)) {
            return i;
        }
        throw new IllegalArgumentException(BuilderUtil.labeledBuilder("radix ", i, " was not in valid range ")
                .append(new IntInterval(2, 36)).toString());
    }

    public static final boolean isBlankChar(char c) {
        // isSpaceChar adds characters such as the no-break space U+00A0, which isWhitespace
        // rejects.
        return Character.isWhitespace((int) c) || Character.isSpaceChar(c);
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException();
            trimStackTrace(nullPointerException, MiscUtilKt.class.getName());
            throw nullPointerException;
        }
    }

    /**
     * The message is str followed by " must not be null".
     */
    public static void checkNotNullWithSuffix(Object obj, String str) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(StringJoin.concat(str, " must not be null"));
            trimStackTrace(nullPointerException, MiscUtilKt.class.getName());
            throw nullPointerException;
        }
    }

    public static void checkNotNullWithMessage(Object obj, String str) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(str);
            trimStackTrace(nullPointerException, MiscUtilKt.class.getName());
            throw nullPointerException;
        }
    }

    /**
     * Always throws, with the property name inside the message.
     */
    public static void throwLateinitError(String str) {
        String message = StringJoin.surround("lateinit property ", str, " has not been initialized");
        LateinitAccessException exception = new LateinitAccessException(message);
        trimStackTrace(exception, MiscUtilKt.class.getName());
        throw exception;
    }

    public static void checkParameterNotNull(Object obj, String str) {
        if (obj == null) {
            // Frame 4 of the current trace is taken as the method that got null; calling this
            // through a different number of wrapper frames changes which method the message names.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
            NullPointerException nullPointerException = new NullPointerException(TextHelper.concatBuilder("Parameter specified as non-null is null: method ", stackTraceElement.getClassName(), ".", stackTraceElement.getMethodName(), ", parameter ").append(str).toString());
            trimStackTrace(nullPointerException, MiscUtilKt.class.getName());
            throw nullPointerException;
        }
    }

    public static float[] rectCorners(RectF rf) {
        return new float[]{rf.left, rf.top, rf.right, rf.top, rf.right, rf.bottom, rf.left, rf.bottom};
    }

    /**
     * Sums element hashes with wrapping int overflow, counting null as 0, so iteration order does
     * not change the result.
     */
    public static int setHashCode(Set set) {
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }

    /**
     * Maps 0 to 1, 1 to 2, 2 to 3 and any other value to 0.
     */
    public static int remapLayer(int layer) {
        if (layer == 0) {
            return 1;
        }
        if (layer != 1) {
            return layer != 2 ? 0 : 3;
        }
        return 2;
    }

    /**
     * Returns -1 when an index is out of range. frameSizeCode selects row frameSizeCode / 2 of a
     * 19-row table, so it may go up to 37.
     */
    public static int ac3FrameSize(int sampleRateCode, int frameSizeCode) {
        int i = frameSizeCode / 2;
        if (sampleRateCode < 0 || sampleRateCode >= 3 || frameSizeCode < 0 || i >= 19) {
            return -1;
        }
        int[] sampleRates = ac3SampleRates;
        int sampleRate = sampleRates[sampleRateCode];
        if (sampleRate == 44100) {
            int[] frameSizes = frameSizeTable;
            // For 44100 the low bit of frameSizeCode adds one before doubling. sampleRateCode 1
            // with frameSizeCode 3 gives (87 + 1) * 2 = 176.
            int size = frameSizes[i] + (frameSizeCode & 1);
            return size + size;
        }
        int bitrate = bitrateTable[i];
        // The other rates ignore the low bit. frameSizeCode 0 gives 32 * 6 = 192 at 32000 and
        // 32 * 4 = 128 at 48000.
        return sampleRates[sampleRateCode] == 32000 ? bitrate * 6 : bitrate * 4;
    }

    public static final boolean isTwoChannelMode(int i) {
        return i == 1 || i == 2;
    }

    /**
     * The argument is ignored, so this builds the same object as the no-argument constructor.
     */
    public MiscUtilKt(long marker) {
    }

    /**
     * Below 1 returns black and above 99 returns white without computing. Otherwise Y splits at 8
     * like labLightnessToY, and X and Z use the cube of fy above 0.008856452 or the linear form
     * below it. Each value is then scaled by whitePoint.
     */
    public static int labLightnessToArgb(float lightness) {
        if (lightness < 1.0f) {
            return Color.BLACK;
        }
        if (lightness > 99.0f) {
            return Color.WHITE;
        }
        float fy = (lightness + 16.0f) / 116.0f;
        float yValue = lightness > 8.0f ? fy * fy * fy : lightness / 903.2963f;
        float cube = fy * fy * fy;
        boolean aboveEpsilon = cube > 0.008856452f;
        // fy * 116 - 16 equals the lightness, so this branch matches Y's linear form. For 50, fy
        // is about 0.569 and its cube about 0.1842, giving X, Y and Z near 17.51, 18.42 and 20.06.
        float xValue = aboveEpsilon ? cube : ((fy * 116.0f) - 16.0f) / 903.2963f;
        float zValue = aboveEpsilon ? cube : ((fy * 116.0f) - 16.0f) / 903.2963f;
        return ColorMath.argbFromXyz(xValue * whitePoint[0], yValue * whitePoint[1], zValue * whitePoint[2]);
    }

    @Override
    public void logEvent(String str, Bundle bundle) {
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }

    @Override
    public void recycleResource(Object obj) {
        ((Releasable) obj).release();
    }

    @Override
    public long identityLong(long value) {
        return value;
    }

    @Override
    public void onCacheHit(Object obj) {
        AdsLog.debug("Notification of cache hit successful.");
    }

    @Override
    public Object createCacheMap() {
        // A LinkedHashMap keeps entries in insertion order.
        return new LinkedHashMap<>();
    }

    @Override
    public void onCacheMissError(Throwable th) {
        AdsLog.debug("Notification of cache hit failed.");
    }

    @Override
    public Encoder[] createEncoders() {
        // Each call returns a new array holding one DefaultEncoder.
        return new Encoder[]{new DefaultEncoder(0)};
    }

    @Override
    public Object computeFrameRate() {
        FlagSet flagSet = FlagSets.defaults;
        // The long is narrowed to int, dropping its high 32 bits, and returned as a boxed Integer.
        return (int) FlagHolder.instance.get().longValue();
    }

    /**
     * Reads three numbers and an optional fourth, with or without an enclosing array. Colour
     * channels count as fractions only when red, green and blue are all at most 1, and alpha is
     * scaled only in that case and only if it is also at most 1.
     */
    @Override
    public Object readColor(JsonTokenReader reader, float f) throws JsonFormatException {
        double red;
        double green;
        double blue;
        double alpha;
        // token 1: the color is wrapped in an array
        boolean inArray = reader.peek() == 1;
        if (inArray) {
            reader.beginArray();
        }
        red = reader.nextDouble();
        green = reader.nextDouble();
        blue = reader.nextDouble();
        // token 7: an alpha number follows
        alpha = reader.peek() == 7 ? reader.nextDouble() : 1.0d;

        if (inArray) {
            reader.endArray();
        }

        // Example: [1, 0.5, 0] with no alpha gives 255, 127.5 and 0, alpha 1 becomes 255, and the
        // cast turns 127.5 into 127. A 0 to 255 colour whose channels are all 0 or 1 is scaled the
        // same way.
        if (red <= 1.0d && green <= 1.0d && blue <= 1.0d) {
            red *= 255.0d;
            green *= 255.0d;
            blue *= 255.0d;
            if (alpha <= 1.0d) {
                alpha *= 255.0d;
            }
        }

        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }
}
