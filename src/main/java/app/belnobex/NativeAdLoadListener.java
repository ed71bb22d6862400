/*
 * Facebook native-ad listener tied to one NativeAd and one container. When that ad loads,
 * NativeAdViewBinder renders it into the container and afterFacebookNativeLoaded runs. On error
 * the AdController shows its native fallback in the same container. Clicks, impressions and media
 * downloads are ignored.
 */
package app.belnobex;

import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.pesonal.adsdk.AdController;

public class NativeAdLoadListener implements NativeAdListener {

    public final AdController adManager;
    public final ViewGroup container;
    public final NativeAd nativeAd;

    public NativeAdLoadListener(AdController adManager, ViewGroup container, NativeAd nativeAd) {
        this.adManager = adManager;
        this.container = container;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {}

    @Override
    public void onError(Ad ad, AdError error) {
        adManager.showNativeFallback(this.container);
    }

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = this.nativeAd;
        // Only the exact instance passed at construction is bound. A callback for any other ad
        // object, or a null stored ad, is ignored, and afterFacebookNativeLoaded is then not
        // called.
        if (nativeAd != null && nativeAd == ad) {
            // The binder inflates with AdController.activity as its context, not with the
            // container's context.
            NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder(AdController.activity);
            nativeAdViewBinder.bindNativeAd(nativeAd, this.container);
            AdController.afterFacebookNativeLoaded();
        }
    }

    @Override
    public void onMediaDownloaded(Ad ad) {}
}
