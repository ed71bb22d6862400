/*
 * Dialog button handler that closes the whole task. finishAffinity finishes MainActivity and the
 * activities below it that share its affinity, and then the dialog is dismissed.
 */
package app.ui.listener;

import android.content.DialogInterface;

import cap.call.theme.appContent.Activity.MainActivity;

public class MainFinishClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainFinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finishAffinity();
        dialogInterface.dismiss();
    }
}
