/*
 * Records the outcome of the second banner attempt started by AdMobBannerLoadListener in
 * retryBannerLoadState: "load" when it loads, the empty string when it fails. No further attempt
 * is made, and the other callbacks do nothing.
 */
package app.belnobex;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.pesonal.adsdk.AdController;

public class AdMobBannerRetryListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdController.retryBannerLoadState = "";
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdLoaded() {
        AdController.retryBannerLoadState = "load";
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }
}
