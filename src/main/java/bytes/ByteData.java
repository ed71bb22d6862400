/*
 * A read-only string of bytes.
 */
package bytes;

/** An immutable string of bytes. */
public final class ByteData {
    private final byte[] data;

    public ByteData(byte[] data) {
        // Copying keeps later writes to the caller's array out.
        this.data = data.clone();
    }

    public int size() {
        return data.length;
    }

    public byte byteAt(int i) {
        return data[i];
    }
}
