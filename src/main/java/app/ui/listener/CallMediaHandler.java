/*
 * Shows the call screen background once a loader signals that it is ready. A prepared bitmap wins,
 * a path containing .gif is animated into the image view, and anything else is played as a video.
 * The message contents are never read; only its arrival matters.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cap.call.theme.appContent.Activity.CallActivity;

public class CallMediaHandler implements Handler.Callback {
    public final CallActivity activity;

    @Override
    public final boolean handleMessage(Message message) {
        Bitmap bmp = this.activity.bitmap;
        if (bmp != null) {
            this.activity.bgImage.setImageBitmap(bmp);
            this.activity.videoView.setVisibility(View.GONE);
        } else if (this.activity.photoPath.contains(".gif")) {
            com.bumptech.glide.Glide.with(this.activity).load(this.activity.photoPath).into(this.activity.bgImage);
        } else {
            // GONE, so the image gives up its space to the video.
            this.activity.bgImage.setVisibility(View.GONE);
            this.activity.videoView.setVideoURI(Uri.parse(this.activity.photoPath));
            this.activity.videoView.start();
        }
        return true;
    }

    public CallMediaHandler(CallActivity activity) {
        this.activity = activity;
    }
}
