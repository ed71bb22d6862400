package app.ui.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cap.call.theme.appContent.Activity.CallActivity;

public class CallMediaHandler implements Handler.Callback {
    public final CallActivity activity;

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        Bitmap bmp = this.activity.bitmap;
        if (bmp != null) {
            this.activity.bgImage.setImageBitmap(bmp);
            this.activity.videoView.setVisibility(8);
        } else if (this.activity.photoPath.contains(".gif")) {
            com.bumptech.glide.Glide.with(this.activity).load(this.activity.photoPath).into(this.activity.bgImage);
        } else {
            // Visibility 8 is GONE, so the image gives up its space to the video.
            this.activity.bgImage.setVisibility(8);
            this.activity.videoView.setVideoURI(Uri.parse(this.activity.photoPath));
            this.activity.videoView.start();
        }
        return true;
    }

    public CallMediaHandler(CallActivity activity) {
        this.activity = activity;
    }
}
