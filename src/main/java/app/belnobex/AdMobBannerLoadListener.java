/*
 * AdMob banner listener that records the load outcome in AdController's static bannerLoadState:
 * "load" on success, the empty string on failure. On failure it can also start a second attempt.
 * That attempt uses a new AdView with a unit id fetched again from adConfig and a default request,
 * and it reports to AdMobBannerRetryListener.
 */
package app.belnobex;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.pesonal.adsdk.AdController;

public class AdMobBannerLoadListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        String str = "";
        AdController.bannerLoadState = str;

        // The second attempt runs only when a banner unit id is set and bannerRetryMode is not 0;
        // otherwise the failure just leaves the state empty.
        if (!AdController.bannerAdUnitId.isEmpty() && AdController.bannerRetryMode != 0) {
            if (!AdController.bannerAdUnitId.isEmpty()) {
                AdController.bannerAdUnitId = AdController.getAdUnitId(AdController.adConfig, "B");
            }

            // The retry uses a separate AdView stored in retryBannerView, sized by getAdSize, so
            // the view that failed is not reused.
            AdController.retryBannerView = new AdView(AdController.activity);
            AdController.retryBannerView.setAdSize(AdController.getAdSize());
            AdController.retryBannerView.setAdUnitId(AdController.bannerAdUnitId);

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();

            AdController.retryBannerView.loadAd(request);
            AdController.retryBannerView.setAdListener(new AdMobBannerRetryListener());
        }
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdImpression() {}

    @Override
    public void onAdLoaded() {
        AdController.bannerLoadState = "load";
    }

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdClicked() {}
}
