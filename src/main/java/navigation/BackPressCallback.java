package navigation;

import android.app.Activity;

import cap.call.theme.adservice.service.SingleInstanceCallback;

/**
 * Closes the screen once the interstitial that back shows is done.
 */
public class BackPressCallback implements SingleInstanceCallback {
    public final Activity activity;

    public BackPressCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void completed() {
        activity.finish();
    }
}
