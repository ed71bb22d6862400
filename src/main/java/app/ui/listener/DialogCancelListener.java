/*
 * Button listener that only dismisses the given dialog. The activity argument is accepted but not
 * stored.
 */
package app.ui.listener;

import android.view.View;

import cap.call.theme.appContent.Activity.VideoActivity;

public class DialogCancelListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public DialogCancelListener(VideoActivity videoActivity, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }
}
