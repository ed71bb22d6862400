/*
 * Dialog button handler that holds the MainActivity to call back into when the user confirms. The
 * which argument is ignored, so any button wired to it behaves the same.
 */
package app.ui.listener;

import android.content.DialogInterface;

import cap.call.theme.appContent.Activity.MainActivity;

public class MainDialogConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dismisses the dialog first, then hands control to requestDialerRole.
        dialogInterface.dismiss();
        this.activity.requestDialerRole();
    }

    public MainDialogConfirmListener(MainActivity activity) {
        this.activity = activity;
    }
}
