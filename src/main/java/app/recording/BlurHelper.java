package app.recording;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers of the call screens and the themes: dp sizes, the blurred background, the app's storage
 * folder, saved photos, and call actions sent to CallService.
 */
public class BlurHelper {

    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Scales the image by scale, then box-blurs it with the given radius across and down.
     */
    public static Bitmap blur(Bitmap image, float scale, int radius) {
        int w = Math.max(1, Math.round(image.getWidth() * scale));
        int h = Math.max(1, Math.round(image.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(image, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        int[] turned = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurRows(pixels, turned, w, h, radius);
        blurRows(turned, pixels, h, w, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Averages each row of src (w wide, h high) over 2r+1 pixels, edges repeated, and writes the
    // result turned by a quarter into dst, so a second pass blurs the columns.
    public static void blurRows(int[] src, int[] dst, int w, int h, int r) {
        int n = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                add(sum, src[y * w + Math.min(Math.max(i, 0), w - 1)], 1);
            }
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | (sum[3] / n);
                add(sum, src[y * w + Math.min(x + r + 1, w - 1)], 1);
                add(sum, src[y * w + Math.max(x - r, 0)], -1);
            }
        }
    }

    public static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 0xFF);
        sum[2] += sign * ((color >> 8) & 0xFF);
        sum[3] += sign * (color & 0xFF);
    }

    /**
     * The app's own folder on external storage; themes, photos and recordings go below it.
     */
    public static String getStorageDirectory(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
        new File(path).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }

    /**
     * Asks CallService to bring the current call to the given state: 4 (Call.STATE_ACTIVE)
     * answers it, 7 (Call.STATE_DISCONNECTED) ends it.
     */
    public static void sendCallAction(Context context, int action) {
        context.sendBroadcast(new Intent("action_call_control").setPackage(context.getPackageName()).putExtra("data", action));
    }

    /**
     * Sends the call action and closes the screen.
     */
    public static void sendCallActionAndFinish(Activity activity, int action) {
        sendCallAction(activity, action);
        activity.finish();
    }
}
