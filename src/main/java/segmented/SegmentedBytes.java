package segmented;

/**
 * Bytes kept in segments. directory holds, for each segment, the running byte count up to and
 * including it, then each segment's start position in its array.
 */
public class SegmentedBytes {
    public final byte[][] segments;
    public final int[] directory;

    public SegmentedBytes(byte[][] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }
}
