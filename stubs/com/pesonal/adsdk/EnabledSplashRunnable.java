// Stand-in for the ad SDK com.pesonal.adsdk's EnabledSplashRunnable: shows the splash interstitial, then goes on with the splash flow.
package com.pesonal.adsdk;

import android.app.Activity;

public class EnabledSplashRunnable extends AdmobSplashRunnable {
    public EnabledSplashRunnable(ADS_SplashActivity splashActivity, Activity activity, AdController.AdCallback callback) {
        super(splashActivity, activity, callback);
    }
}
