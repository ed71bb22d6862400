/*
 * Dialog button handler that closes its dialog and then asks the VideoActivity to start the show
 * screen. This is the same call VideoPathCallback makes when no setup prompt is pending.
 */
package app.ui.listener;

import android.content.DialogInterface;

import cap.call.theme.appContent.Activity.VideoActivity;

public class VideoRetryClickListener implements DialogInterface.OnClickListener {
    public final VideoActivity activity;

    public VideoRetryClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.activity.startShowActivity();
    }
}
