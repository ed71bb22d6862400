/*
 * Click handler for the confirm button of a permission prompt. It asks the VideoActivity to open
 * its permission settings, and only then closes the dialog.
 */
package app.ui.listener;

import android.view.View;

import cap.call.theme.appContent.Activity.VideoActivity;

public class MiPermissionClickListener implements View.OnClickListener {
    public final VideoActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public MiPermissionClickListener(VideoActivity videoActivity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = videoActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.openPermissionSettings();
        this.dialog.dismiss();
    }
}
