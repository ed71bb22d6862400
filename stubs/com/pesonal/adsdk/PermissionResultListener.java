// Stand-in for the ad SDK com.pesonal.adsdk's PermissionResultListener: after the splash permission request, goes on or sends the user to the app's settings.
package com.pesonal.adsdk;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.belnobex.SettingsOpenListener;
import cap.call.theme.R;

public class PermissionResultListener implements MultiplePermissionsListener {
    public final ADS_SplashActivity activity;
    public final ADS_SplashActivity.OnNextListener listener;

    public PermissionResultListener(ADS_SplashActivity activity, ADS_SplashActivity.OnNextListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** A permanently denied permission can only be allowed in the app's settings; coming back from there (3256) goes on. */
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.isAnyPermissionPermanentlyDenied()) {
            Dialog dialog = new Dialog(activity);
            dialog.setCancelable(false);
            View view = activity.getLayoutInflater().inflate(R.layout.retry_layout, null);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.retry_message)).setText(R.string.allow_permissions);
            TextView button = view.findViewById(R.id.retry_buttton);
            button.setText(R.string.open_settings);
            button.setOnClickListener(new SettingsOpenListener(activity));
            dialog.show();
        } else {
            listener.onNext();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
