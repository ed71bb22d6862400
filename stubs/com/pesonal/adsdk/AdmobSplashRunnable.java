// Stand-in for the ad SDK com.pesonal.adsdk's AdmobSplashRunnable: shows the splash interstitial, then goes on with the splash flow.
package com.pesonal.adsdk;

import android.app.Activity;

public class AdmobSplashRunnable implements Runnable {
    public final ADS_SplashActivity splashActivity;
    public final Activity activity;
    public final AdController.AdCallback callback;

    public AdmobSplashRunnable(ADS_SplashActivity splashActivity, Activity activity, AdController.AdCallback callback) {
        this.splashActivity = splashActivity;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdController.getInstance(activity).showInterstitial(activity, callback);
    }
}
