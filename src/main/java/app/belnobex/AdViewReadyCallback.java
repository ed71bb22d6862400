package app.belnobex;

import android.view.ViewGroup;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AdController;

public class AdViewReadyCallback implements f6.b_2.b_3 {

    public final ViewGroup container;
    public final AdController adManager;

    public AdViewReadyCallback(AdController adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public void a(f6.b_2 adResult) {
        // currentNativeAd holds this ad only while showNativeAd runs and is set back to null right
        // after.
        AdController.currentNativeAd = adResult;
        this.adManager.showNativeAd(adResult, this.container);
        AdController.currentNativeAd = null;
        boolean connectionLost = ADS_SplashActivity.connectionLost;
        AdController.afterNativeLoaded();
    }
}
