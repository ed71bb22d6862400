package app.ui.listener;

import android.content.DialogInterface;

import cap.call.theme.appContent.Activity.VideoActivity;

public class VideoFinishClickListener implements DialogInterface.OnClickListener {
    public final VideoActivity activity;

    public VideoFinishClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Closes this activity and those beneath it in the task, then dismisses the dialog.
        this.activity.finishAffinity();
        dialogInterface.dismiss();
    }
}
