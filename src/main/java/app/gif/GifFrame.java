package app.gif;

/**
 * One frame's image descriptor and graphic control values, as GifHeaderParser reads them. delay
 * is in milliseconds; bufferStart is the position of the frame's image data in the buffer.
 */
public class GifFrame {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean interlace;
    public int[] localColorTable;
    public int disposal;
    public boolean transparency;
    public int delay;
    public int transparentIndex;
    public int bufferStart;
}
