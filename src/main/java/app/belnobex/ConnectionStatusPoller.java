/*
 * Runnable that checks connectivity on the splash activity and reposts itself on retryHandler
 * every 1000 ms. Once posted, it keeps running until its callbacks are removed from that handler.
 * Each tick sets isConnected and switches the status text between the retry and connect-internet
 * strings.
 */
package app.belnobex;

import android.app.Activity;
import android.widget.TextView;

import cap.call.theme.R;

import com.pesonal.adsdk.ADS_SplashActivity;

public class ConnectionStatusPoller implements Runnable {

    public final ADS_SplashActivity activity;
    public final TextView statusText;
    public final Activity hostActivity;

    public ConnectionStatusPoller(ADS_SplashActivity activity, TextView statusText, Activity hostActivity) {
        this.activity = activity;
        this.statusText = statusText;
        this.hostActivity = hostActivity;
    }

    @Override
    public void run() {
        if (this.activity.isOnline()) {
            this.activity.isConnected = true;
            this.statusText.setText(this.hostActivity.getString(R.string.retry));
        } else {
            // While offline, retryDialog.show() is called on every tick, and isConnected is set to
            // false.
            this.activity.retryDialog.show();
            this.activity.isConnected = false;
            this.statusText.setText(this.hostActivity.getString(R.string.connect_internet));
        }
        // Rescheduling happens on both branches, so polling never stops by itself.
        this.activity.retryHandler.postDelayed(this, 1000L);
    }
}
