/*
 * Runs when the splash ad flow hands back control. It picks the next screen, then makes sure four
 * storage and contacts permissions are granted before moving on. If all are already granted it
 * continues at once; otherwise Dexter asks for them and a PermissionResultListener receives the
 * same continuation. Continuing means starting the chosen screen and finishing the splash
 * activity.
 */
package app.ui.listener;

import android.content.Intent;
import android.content.pm.PackageManager;

import cap.call.theme.adservice.extras.StartOneActivity;
import cap.call.theme.appContent.Activity.MainActivity;
import cap.call.theme.appContent.Activity.SplashActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AdController;
import com.pesonal.adsdk.PermissionResultListener;

import ads.AdState;
import androidx.core.content.ContextCompat;

import java.util.Objects;

public class SplashPermissionCallback implements AdController.AdCallback {
    public final SplashActivity splashActivity;

    @Override
    public void callbackCall() {
        boolean hasStartScreens = !AdController.AdConfig.startScreens.isEmpty();
        Intent nextIntent;
        // The intro screen is chosen only while the configured repeat count exceeds the launch
        // count and intro screens exist. For example, a count of 3 with launchCount 1 goes to
        // StartOneActivity, while launchCount 3 falls through to MainActivity.
        if (AdController.AdConfig.startScreenRepeatCount.intValue() > AdState.launchCount && hasStartScreens) {
            nextIntent = new Intent(SplashActivity.currentActivity, StartOneActivity.class);
        } else {
            nextIntent = new Intent(SplashActivity.currentActivity, MainActivity.class);
        }
        String[] permissionRequest = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
        SplashActivity splashActivity = this.splashActivity;
        ADS_SplashActivity.OnNextListener nextActivityCallback = new ADS_SplashActivity.OnNextListener() {
            @Override
            public void onNext() {
                // Started from the held splash activity, even though the intent was built against
                // SplashActivity.currentActivity.
                SplashPermissionCallback.this.splashActivity.startActivity(nextIntent);
                SplashPermissionCallback.this.splashActivity.finish();
            }
        };
        Objects.requireNonNull(splashActivity);
        int index = 0;
        boolean allGranted;
        while (true) {
            // The bound 4 matches the array length. The loop stops at the first permission that is
            // not granted.
            if (index >= 4) {
                allGranted = true;
                break;
            } else if (ContextCompat.checkSelfPermission(splashActivity, permissionRequest[index]) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            } else {
                index++;
            }
        }
        if (allGranted) {
            nextActivityCallback.onNext();
            return;
        }
        Dexter.withContext(splashActivity).withPermissions(permissionRequest).withListener(new CompositeMultiplePermissionsListener(new PermissionResultListener(splashActivity, nextActivityCallback))).onSameThread().check();
    }

    public SplashPermissionCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
}
