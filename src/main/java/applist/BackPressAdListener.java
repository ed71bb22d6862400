package applist;

import cap.call.theme.adservice.service.SingleInstanceCallback;
import cap.call.theme.appContent.FlashSosLight.CallFlash.FlashMainActivity;

/**
 * Leaves the app list once the interstitial shown on back is done.
 */
public class BackPressAdListener implements SingleInstanceCallback {

    public FlashMainActivity activity;

    public BackPressAdListener(FlashMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void completed() {
        activity.finish();
    }
}
