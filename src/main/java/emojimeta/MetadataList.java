package emojimeta;

import java.nio.ByteBuffer;

/** The emoji metadata list, a flatbuffer table in a font's meta table. */
public class MetadataList {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;

    /** Reads the root table at offset: its signed offset back to its vtable, and the vtable's size. */
    public void init(int offset, ByteBuffer bb) {
        buffer = bb;
        position = offset;
        vtableStart = offset - bb.getInt(offset);
        vtableSize = bb.getShort(vtableStart);
    }
}
