/*
 * Decides what the retry button does from two flags. Offline, it opens the system settings. Online
 * after connectionLost, it relaunches SplashActivity and finishes this activity. Online with no
 * lost connection, it calls onSplashFinished on the stored SplashCallback.
 */
package app.belnobex;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cap.call.theme.appContent.Activity.SplashActivity;

import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * Retry button handler. The listener is the splash screen's own SplashCallback.
 */
public class SplashRetryClickListener implements View.OnClickListener {

    public final ADS_SplashActivity activity;
    public final SplashCallback listener;

    public SplashRetryClickListener(ADS_SplashActivity activity, SplashCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // isConnected is set on each tick by the connection-checking runnables, so this reflects
        // the latest check rather than a fresh one.
        if (this.activity.isConnected) {
            if (ADS_SplashActivity.connectionLost) {
                // Restart the splash screen
                ADS_SplashActivity activity = this.activity;
                // Starting a new SplashActivity and then finishing this one restarts the splash
                // flow from the beginning, instead of resuming the current instance.
                activity.startActivity(new Intent(activity, SplashActivity.class));
                activity.finish();
            } else {
                // Without a lost connection, no restart is needed, and the callback continues the
                // normal start-up path.
                this.listener.onSplashFinished();
            }

        } else {
            // ACTION_SETTINGS opens the top-level system settings screen, and it is started for a
            // result with request code 0.
            this.activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
        }
    }

}
