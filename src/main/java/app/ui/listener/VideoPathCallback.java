/*
 * Receives the result of a theme video download and decides what VideoActivity does next. An empty
 * path only closes the progress dialog. A real path is stored as the selected path and then meets
 * up to two setup prompts, each gated by a "done" pref: an autostart guide for some makers and a
 * permission guide for others. Each prompt returns early, so startShowActivity runs here only when
 * no prompt is due.
 */
package app.ui.listener;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.theme.CallbackHolder;
import cap.call.theme.R;
import cap.call.theme.appContent.Activity.VideoActivity;
import cap.call.theme.appContent.item.ItemTheme;

public class VideoPathCallback implements CallbackHolder.DownloadTarget {
    public final ItemTheme theme;
    public final VideoActivity videoActivity;

    @Override
    public void onPathReady(String path) {
        // Written before the path is checked, so the theme's .mp4 flag is set even when the
        // empty-path branch follows.
        this.videoActivity.prefs.edit().putBoolean(this.theme.getName() + ".mp4", true).apply();
        // An empty path ends the flow here: the progress dialog is closed if it is still showing,
        // and nothing else starts.
        if (path.isEmpty()) {
            if (this.videoActivity.progressDialog.isShowing()) {
                this.videoActivity.progressDialog.cancel();
                return;
            }
            return;
        }
        String loadingText = this.videoActivity.getString(R.string.loading);
        // The message view may be null, so the loading text is set only when it exists.
        TextView messageView = this.videoActivity.progressDialog.messageView;
        if (messageView != null) {
            messageView.setText(loadingText);
        }
        this.videoActivity.selectedPath = path;
        if (this.videoActivity.progressDialog.isShowing()) {
            this.videoActivity.progressDialog.cancel();
        }
        // The autostart guide shows while isAutostartBrand holds and the autostart pref does not
        // equal "done", compared without regard to case.
        if (this.videoActivity.isAutostartBrand() && !this.videoActivity.prefs.getString("autostart", "").equalsIgnoreCase("done")) {
            View dialogView = LayoutInflater.from(this.videoActivity).inflate(R.layout.autostart_dialog, null);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.videoActivity);
            builder.setView(dialogView);
            // The activity's okButton and notOkButton fields are repointed at this dialog's
            // buttons, replacing any set by an earlier dialog.
            this.videoActivity.okButton = dialogView.findViewById(R.id.na_guide_ok);
            this.videoActivity.notOkButton = dialogView.findViewById(R.id.na_guide_not_ok);
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            // A transparent window background leaves only the inflated layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            this.videoActivity.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Same manufacturer lookup as AutoStartClickListener. The intent has no
                        // component for unmatched makers and is launched with request code 11114
                        // only if it resolves.
                        Intent intent = new Intent();
                        if ("xiaomi".equalsIgnoreCase(VideoPathCallback.this.videoActivity.manufacturer)) {
                            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                        } else if ("oppo".equalsIgnoreCase(VideoPathCallback.this.videoActivity.manufacturer)) {
                            intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                        } else if ("Letv".equalsIgnoreCase(VideoPathCallback.this.videoActivity.manufacturer)) {
                            intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                        } else if ("Honor".equalsIgnoreCase(VideoPathCallback.this.videoActivity.manufacturer)) {
                            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                        }
                        List<ResolveInfo> list = VideoPathCallback.this.videoActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (list.size() > 0) {
                            VideoPathCallback.this.videoActivity.startActivityForResult(intent, 11114);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dismissed after the try, so the dialog closes even if the lookup or launch
                    // throws.
                    dialog.dismiss();
                }
            });
            this.videoActivity.notOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Returning here skips the permission guide and startShowActivity for this call.
            return;
        }
        // Accepts either manufacturer string, and is reached only when the autostart guide was not
        // shown.
        if (this.videoActivity.manufacturer.equalsIgnoreCase("xiaomi") || this.videoActivity.manufacturer.equalsIgnoreCase("mi")) {
            if (!this.videoActivity.prefs.getString("mipermission", "").equalsIgnoreCase("done")) {
                View dialogView2 = LayoutInflater.from(this.videoActivity).inflate(R.layout.mipermission_dialog, null);
                androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(this.videoActivity);
                builder2.setView(dialogView2);
                this.videoActivity.okButton = dialogView2.findViewById(R.id.na_guide_ok);
                this.videoActivity.notOkButton = dialogView2.findViewById(R.id.na_guide_not_ok);
                androidx.appcompat.app.AlertDialog dialog2 = builder2.create();
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog2.show();
                this.videoActivity.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the activity's permission settings before closing the dialog. This
                        // button does not call startShowActivity.
                        VideoPathCallback.this.videoActivity.openPermissionSettings();
                        dialog2.dismiss();
                    }
                });
                this.videoActivity.notOkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog2.dismiss();
                    }
                });
                // As with the autostart guide, the show screen is not started while this prompt is
                // shown.
                return;
            }
        }
        // Reached only with a non-empty path and no pending prompt.
        this.videoActivity.startShowActivity();
    }

    public VideoPathCallback(VideoActivity videoActivity, ItemTheme itemTheme) {
        this.videoActivity = videoActivity;
        this.theme = itemTheme;
    }
}
