/*
 * Connectivity loop for the splash activity that repeats every 1000 ms through retryHandler.
 * Online ticks mark the activity connected and show the retry text. Offline ticks change anything
 * only after connectionLost has been set. Both branches skip UI updates once the activity is
 * finishing.
 */
package app.belnobex;

import android.app.Activity;
import android.widget.TextView;

import cap.call.theme.R;

import com.pesonal.adsdk.ADS_SplashActivity;

public class ConnectionStatusUpdater implements Runnable {

    public final ADS_SplashActivity activity;
    public final TextView statusText;
    public final Activity hostActivity;

    public ConnectionStatusUpdater(ADS_SplashActivity activity, TextView statusText, Activity hostActivity) {
        this.activity = activity;
        this.statusText = statusText;
        this.hostActivity = hostActivity;
    }

    @Override
    public void run() {
        if (this.activity.isOnline()) {
            // The isFinishing check keeps the dialog and text from being touched on a splash
            // screen that is closing.
            if (!this.activity.isFinishing()) {
                this.activity.isConnected = true;
                this.statusText.setText(this.hostActivity.getString(R.string.retry));
            }
        } else if (ADS_SplashActivity.connectionLost && !this.activity.isFinishing()) {
            this.activity.retryDialog.show();
            this.activity.isConnected = false;
            this.statusText.setText(this.hostActivity.getString(R.string.connect_internet));
        }

        // The runnable reposts itself even while the activity is finishing, so it stops only when
        // it is removed from retryHandler.
        this.activity.retryHandler.postDelayed(this, 1000L);

    }
}
