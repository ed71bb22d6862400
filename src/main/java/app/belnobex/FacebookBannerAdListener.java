/*
 * Facebook Audience Network banner listener for one container. On load it puts
 * AdController.facebookBannerView into the container; on error it swaps in the AdController's
 * banner fallback. Both paths set facebookBannerLoading to false and call afterFacebookBanner, so
 * the loading flag is reset whatever the outcome.
 */
package app.belnobex;

import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.pesonal.adsdk.AdController;

public class FacebookBannerAdListener implements AdListener {

    public final AdController adManager;
    public final ViewGroup container;

    public FacebookBannerAdListener(AdController adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdController.facebookBannerLoading = Boolean.FALSE;
        AdController.afterFacebookBanner();
        // The container is emptied after the flag is reset and before the fallback runs, so no
        // partial banner stays under it.
        this.container.removeAllViews();
        this.adManager.showBannerFallback(this.container);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.container.removeAllViews();
        // The view added is the shared static facebookBannerView, not the Ad argument.
        this.container.addView(AdController.facebookBannerView);
        AdController.facebookBannerLoading = Boolean.FALSE;
        AdController.afterFacebookBanner();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
