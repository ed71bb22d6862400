/*
 * AdMob native-ad callback that hands the loaded ad to AdController.showNativeAd for one container
 * and then calls afterNativeLoaded.
 */
package app.belnobex;

import com.google.android.gms.ads.nativead.NativeAd;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdController;

public class AdViewReadyCallback implements NativeAd.OnNativeAdLoadedListener {

    public final ViewGroup container;
    public final AdController adManager;

    public AdViewReadyCallback(AdController adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(NativeAd adResult) {
        // currentNativeAd holds the ad only while showNativeAd runs, and it is set back to null
        // before afterNativeLoaded is called.
        AdController.currentNativeAd = adResult;
        this.adManager.showNativeAd(adResult, this.container);
        AdController.currentNativeAd = null;
        AdController.afterNativeLoaded();
    }
}
