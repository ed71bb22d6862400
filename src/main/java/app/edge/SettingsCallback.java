package app.edge;

import cap.call.theme.adservice.service.SingleInstanceCallback;
import cap.call.theme.appContent.FlashSosLight.EdgeLighting.EdgeSettingActivity;

/**
 * Closes the edge settings screen once the interstitial shown on back is done.
 */
public final class SettingsCallback implements SingleInstanceCallback {
    public final EdgeSettingActivity activity;

    public SettingsCallback(EdgeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void completed() {
        activity.finish();
    }
}
