/*
 * Click handler for a dialog button that tries to open a device maker's own autostart settings
 * screen and then closes the dialog. It picks the screen by matching the activity's manufacturer
 * string. It launches the screen only when the package manager can resolve it. Any failure is
 * printed and swallowed, so the dismiss still runs.
 */
package app.ui.listener;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.List;

import cap.call.theme.appContent.Activity.VideoActivity;

public class AutoStartClickListener implements View.OnClickListener {
    public final VideoActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public void onClick(View view) {
        try {
            // If the manufacturer matches none of the four names below, the intent gets no
            // component. Putting the literal first in equalsIgnoreCase means a null manufacturer
            // gives false rather than throwing.
            Intent intent = new Intent();
            if ("xiaomi".equalsIgnoreCase(this.activity.manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(this.activity.manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("Letv".equalsIgnoreCase(this.activity.manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(this.activity.manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }
            // An empty list means the named screen does not exist on this device, so nothing is
            // started. The launch uses request code 11114, so any result comes back to the
            // activity under that code.
            List<ResolveInfo> list = this.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                this.activity.startActivityForResult(intent, 11114);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the dialog closes whether or not the launch worked.
        dialog.dismiss();
    }

    public AutoStartClickListener(VideoActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
