// Stand-in for the ad SDK com.pesonal.adsdk's AdsInitCallback: once AdMob is initialised, loads the ad settings.
package com.pesonal.adsdk;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.belnobex.SplashCallback;

public class AdsInitCallback implements OnInitializationCompleteListener {
    public final ADS_SplashActivity activity;
    public final SplashCallback callback;
    public final TextView statusText;
    public final Activity hostActivity;

    public AdsInitCallback(ADS_SplashActivity activity, SplashCallback callback, TextView statusText, Activity hostActivity) {
        this.activity = activity;
        this.callback = callback;
        this.statusText = statusText;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        AdController.getInstance(hostActivity).loadAdSettings(callback, 0);
    }
}
