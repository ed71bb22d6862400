/*
 * Button listener that just closes the dialog it was built with. The VideoActivity passed to the
 * constructor is ignored.
 */
package app.ui.listener;

import android.view.View;

import cap.call.theme.appContent.Activity.VideoActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    public DialogDismissListener(VideoActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }
}
