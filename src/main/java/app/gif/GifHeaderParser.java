/*
 * Parses a GIF byte stream held in buffer into header: it reads the logical screen descriptor and
 * the optional global color table, then each block up to the trailer. It collects frame positions,
 * sizes, timing and disposal data but does not decode pixels. The helpers readByte, readShort,
 * readBlock, readColorTable and skipBlock each consume buffer in order, and when bytes run out
 * they set header.status to 1. parseHeader checks hasError between steps to stop early. Both
 * buffer and header must be assigned before parseHeader is called.
 */
package app.gif;

import android.util.Log;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Objects;

public class GifHeaderParser {

    public static final String TAG = "GifHeaderParser";


    /**
     * Holds the payload of the last sub-block read by readBlock. A sub-block length is one
     * unsigned byte, so it is at most 255 and 256 bytes always suffice.
     */
    public final byte[] block = new byte[256];

    /**
     * Length of the last sub-block read by readBlock; 0 marks the terminator that ends a run of
     * sub-blocks.
     */
    public int blockSize = 0;


    public ByteBuffer buffer;

    public GifHeader header;

    public final boolean hasError() {
        // Needs header to be set; any nonzero status counts as an error.
        return header.status != 0;
    }

    public GifHeader parseHeader() {
        if (buffer == null) {
            throw new IllegalStateException("You must call setData() before parseHeader()");
        }
        // A header already marked as failed is returned unchanged, and buffer is not read.
        if (hasError()) {
            return header;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append((char) readByte());
        }
        // Only the first three of the six signature bytes are checked; the version bytes are read
        // past.
        if (!sb.toString().startsWith("GIF")) {
            header.status = 1;
        } else {
            header.width = readShort();
            header.height = readShort();
            int readByte = readByte();
            header.gctFlag = (readByte & 0x80) != 0;
            // The low three bits give the table size as a power of two: packed byte 0xF7 gives 2
            // << 7 = 256 entries.
            header.gctSize = 2 << (readByte & 7);
            header.bgIndex = readByte();
            // Skips the pixel aspect ratio byte.
            readByte();
            Objects.requireNonNull(header);
            if (header.gctFlag && !hasError()) {
                GifHeader gifHeader = header;
                gifHeader.globalColorTable = readColorTable(gifHeader.gctSize);
                GifHeader gifHeader2 = header;
                int[] iArr = gifHeader2.globalColorTable;
                // A table cut short comes back null with the error status set.
                if (iArr != null) {
                    gifHeader2.bgColor = iArr[gifHeader2.bgIndex];
                }
            }
        }
        if (!hasError()) {
            boolean z = false;
            // Each pass reads one block introducer. 33 starts an extension, 44 an image descriptor
            // and 59 the trailer that ends the loop; any other byte marks the stream as bad.
            while (!z && !hasError()) {
                if (header.frameCount > Integer.MAX_VALUE) {
                    break;
                }
                int readByte2 = readByte();
                if (readByte2 == 33) {
                    int readByte3 = readByte();
                    if (readByte3 == 1) {
                        skipBlock();
                    } else if (readByte3 == 249) {
                        // A graphic control extension creates the frame that the next image
                        // descriptor fills in; the first byte read here is the extension's size
                        // byte.
                        header.currentFrame = new GifFrame();
                        readByte();
                        int readByte4 = readByte();
                        GifFrame gifFrame = header.currentFrame;
                        // Bits 2-4 hold the disposal method: packed byte 0x09 gives (0x09 & 28) >>
                        // 2 = 2, and bit 0 sets transparency. A disposal of 0 is stored as 1.
                        gifFrame.disposal = (readByte4 & 28) >> 2;
                        if (gifFrame.disposal == 0) {
                            gifFrame.disposal = 1;
                        }
                        gifFrame.transparency = (readByte4 & 1) != 0;
                        int readShort = readShort();
                        // The delay is read in hundredths of a second and stored in milliseconds.
                        // Values below 2 become 10, so a stored 5 gives 50 and a stored 1 gives
                        // 100.
                        if (readShort < 2) {
                            readShort = 10;
                        }
                        GifFrame gifFrame2 = header.currentFrame;
                        gifFrame2.delay = readShort * 10;
                        gifFrame2.transparentIndex = readByte();
                        // Consumes the block terminator.
                        readByte();
                    } else if (readByte3 != 254 && readByte3 == 255) {
                        readBlock();
                        StringBuilder sb2 = new StringBuilder();
                        for (int i2 = 0; i2 < 11; i2++) {
                            sb2.append((char) this.block[i2]);
                        }
                        // For this identifier the following sub-blocks are read one by one until a
                        // zero-length one or an error; any other application block is skipped
                        // whole.
                        if (sb2.toString().equals("NETSCAPE2.0")) {
                            while (true) {
                                readBlock();
                                byte[] bArr = this.block;
                                if (bArr[0] == 1) {
                                    byte b = bArr[1];
                                    byte b2 = bArr[2];
                                    Objects.requireNonNull(header);
                                }
                                if (blockSize <= 0 || hasError()) {
                                    break;
                                }
                            }
                        } else {
                            skipBlock();
                        }
                    } else {
                        skipBlock();
                    }
                } else if (readByte2 == 44) {
                    GifHeader gifHeader3 = header;
                    // Without a preceding graphic control extension a fresh frame is made, so no
                    // delay, disposal or transparency is read for it.
                    if (gifHeader3.currentFrame == null) {
                        gifHeader3.currentFrame = new GifFrame();
                    }
                    GifFrame gifFrame3 = header.currentFrame;
                    GifFrame gifFrame4 = gifFrame3;
                    gifFrame4.x = readShort();
                    gifFrame3.y = readShort();
                    gifFrame4.width = readShort();
                    gifFrame4.height = readShort();
                    int readByte5 = readByte();
                    boolean z2 = (readByte5 & 128) != 0;
                    // Same power-of-two rule as the global table: low bits 2 give 2^3 = 8 entries.
                    int pow = (int) Math.pow(2.0d, (readByte5 & 7) + 1);
                    GifFrame gifFrame5 = header.currentFrame;
                    gifFrame5.interlace = (readByte5 & 64) != 0;
                    if (z2) {
                        gifFrame5.localColorTable = readColorTable(pow);
                    } else {
                        gifFrame5.localColorTable = null;
                    }
                    // bufferStart marks the LZW minimum code size byte, so a decoder can start
                    // from here. That byte and the image data sub-blocks are then passed over.
                    header.currentFrame.bufferStart = buffer.position();
                    readByte();
                    skipBlock();
                    // A frame whose data ran out of bytes is neither counted nor added.
                    if (!hasError()) {
                        GifHeader gifHeader4 = header;
                        gifHeader4.frameCount++;
                        gifHeader4.frames.add(gifHeader4.currentFrame);
                    }
                } else if (readByte2 != 59) {
                    header.status = 1;
                } else {
                    z = true;
                }
            }
            GifHeader gifHeader5 = header;
            if (gifHeader5.frameCount < 0) {
                gifHeader5.status = 1;
            }
        }
        return header;
    }

    /**
     * Returns the next byte as 0-255. On an empty buffer it sets the error status and returns 0,
     * which also ends the readBlock and skipBlock loops.
     */
    public final int readByte() {
        int i;
        try {
            i = buffer.get() & 255;
        } catch (Exception unused) {
            header.status = 1;
            i = 0;
        }
        return i;
    }

    public final void readBlock() {
        blockSize = readByte();
        if (blockSize > 0) {
            int i = 0;
            while (i < blockSize) {
                try {
                    int i2 = blockSize - i;
                    // Fills block from index 0. On failure the status is set and block keeps
                    // whatever was copied before.
                    buffer.get(block, i, i2);
                    i += i2;
                } catch (Exception unused) {
                    Log.isLoggable(TAG, Log.DEBUG);
                    header.status = 1;
                    return;
                }
            }
        }
    }

    /**
     * Expands i RGB triples into 0xFFRRGGBB ints, so the bytes 0x10, 0x20, 0x30 become 0xFF102030.
     * The array always has 256 slots, and entries at index i and above stay 0. On underflow it
     * returns null and sets the error status.
     */
    public final int[] readColorTable(int i) {
        byte[] bArr = new byte[i * 3];
        int[] iArr = null;
        try {
            buffer.get(bArr);
            int[] iArr2 = new int[256];
            int i3 = 0;
            for (int i4 = 0; i4 < i; i4++) {
                int i5 = i3 + 1;
                int i6 = i5 + 1;
                iArr2[i4] = (bArr[i6] & 255) | -16777216 | ((bArr[i3] & 255) << 16) | ((bArr[i5] & 255) << 8);
                i3 = i6 + 1;
            }
            return iArr2;
        } catch (BufferUnderflowException unused) {
            Log.isLoggable(TAG, Log.DEBUG);
            header.status = 1;
            return iArr;
        }
    }

    public final int readShort() {
        // getShort is signed, so values above 32767 come back negative. Like readByte, underflow
        // sets the error status and returns 0.
        try {
            return buffer.getShort();
        } catch (BufferUnderflowException unused) {
            header.status = 1;
            return 0;
        }
    }

    /**
     * Reads each length byte and jumps that many bytes, clamped to limit, until a zero length; a
     * failed read returns 0 and so also stops the loop.
     */
    public final void skipBlock() {
        int readByte;
        do {
            readByte = readByte();
            ByteBuffer byteBuffer = buffer;
            ((Buffer) byteBuffer).position(Math.min(byteBuffer.position() + readByte, buffer.limit()));
        } while (readByte > 0);
    }
}
