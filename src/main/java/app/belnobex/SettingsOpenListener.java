/*
 * Click listener on the splash screen. It opens the system page for the activity's own package and
 * starts it for a result, so the activity is called back when the user returns.
 */
package app.belnobex;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.pesonal.adsdk.ADS_SplashActivity;

public class SettingsOpenListener implements View.OnClickListener {

    public final ADS_SplashActivity activity;

    public SettingsOpenListener(ADS_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ADS_SplashActivity activity = this.activity;
        // Opens this app's system settings page
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uri.fromParts produces a package:<name> URI, which is how
        // ACTION_APPLICATION_DETAILS_SETTINGS is pointed at one app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The request code 3256 is what the activity's onActivityResult receives when the settings
        // page closes.
        activity.startActivityForResult(intent, 3256);
    }

}
