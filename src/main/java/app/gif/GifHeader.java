package app.gif;

import java.util.ArrayList;
import java.util.List;

/**
 * What GifHeaderParser reads from a GIF: the logical screen, the global colour table and the
 * frames. status is 0 while the data is good and 1 once anything failed.
 */
public class GifHeader {
    public int status = 0;
    public int width;
    public int height;
    public boolean gctFlag;
    public int gctSize;
    public int bgIndex;
    public int bgColor;
    public int[] globalColorTable;
    public GifFrame currentFrame;
    public int frameCount = 0;
    public final List<GifFrame> frames = new ArrayList<>();
}
