package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * An image to download from a URL and decode.
 */
public final class ImageFetch {
    public final URL url;

    public ImageFetch(URL url) {
        this.url = url;
    }

    /** Downloads on the calling thread; a failed download or an undecodable image throws. */
    public Bitmap downloadBlocking() throws IOException {
        try (InputStream in = url.openConnection().getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Failed to decode image from " + url);
            }
            return bitmap;
        }
    }
}
