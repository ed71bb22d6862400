// Stand-in for the ad SDK com.pesonal.adsdk's EnabledOpenAdListener: goes on with the splash flow once the app-open ad is done.
package com.pesonal.adsdk;

public class EnabledOpenAdListener implements AppOpenManager.OnShowAdCompleteListener {
    public final ADS_SplashActivity activity;
    public final AdController.AdCallback callback;

    public EnabledOpenAdListener(ADS_SplashActivity activity, AdController.AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onShowAdComplete() {
        callback.callbackCall();
    }
}
