/*
 * Background task that builds the call screen image from the saved photo path and then messages
 * the handler so the UI side can show it. For an empty or .jpg/.png path it decodes the file,
 * falls back to the current wallpaper and then to a bundled background, and blurs the result.
 * Other paths are left for the UI to play as video or gif.
 */
package app.ui.listener;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import app.recording.BlurHelper;
import cap.call.theme.R;
import cap.call.theme.appContent.Activity.CallActivity;

import java.util.Objects;

public class CallPhotoLoader implements Runnable {
    public final CallActivity activity;
    public final Handler handler;

    @Override
    public final void run() {
        Objects.requireNonNull(this.activity);
        try {
            this.activity.photoPath = this.activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("photo", "");
            // An empty path also takes this branch. Decoding it yields no bitmap, so the wallpaper
            // fallback is used.
            if ((this.activity.photoPath.isEmpty()) || (this.activity.photoPath.toLowerCase().contains(".jpg")) || (this.activity.photoPath.toLowerCase().contains(".png"))) {
                try {
                    this.activity.bitmap = BitmapFactory.decodeFile(this.activity.photoPath);
                } catch (Exception e) {
                    this.activity.bitmap = null;
                }
                if (this.activity.bitmap == null) {
                    try {
                        this.activity.bitmap = ((BitmapDrawable) WallpaperManager.getInstance(this.activity).getDrawable()).getBitmap();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // This is the last fallback, so a bitmap reaches the blur step even with no usable
                // photo or wallpaper.
                if (this.activity.bitmap == null) {
                    this.activity.bitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.im_bg_call);
                }
                this.activity.bitmap = BlurHelper.blur(this.activity.bitmap, 0.5f, 25);
            }
            // Sent for every path type. If anything above throws, the catch skips this line and no
            // message is sent.
            this.handler.sendEmptyMessage(1);
        } catch (Exception ignored) {
        }
    }

    public CallPhotoLoader(CallActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
