// Stand-in for the ad SDK com.pesonal.adsdk's AdsInitializer: initialises AdMob and hands on to AdsInitCallback.
package com.pesonal.adsdk;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

public class AdsInitializer {
    public AdsInitializer(Activity activity, AdsInitCallback callback) {
        MobileAds.initialize(activity, callback);
    }
}
