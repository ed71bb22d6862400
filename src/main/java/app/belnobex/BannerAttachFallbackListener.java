/*
 * AdMob banner listener tied to one container and the AdView being loaded. On success the
 * container is emptied, the AdView is added and AdController.afterBannerLoaded runs. On failure
 * the AdController shows its banner fallback in the same container. Because the view is added only
 * after it loads, the container keeps its earlier content while the request is pending.
 */
package app.belnobex;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdController;

public class BannerAttachFallbackListener extends AdListener {

    public final AdController adManager;
    public final ViewGroup container;
    public final AdView adView;

    public BannerAttachFallbackListener(AdController adManager, ViewGroup container, AdView adView) {
        this.adManager = adManager;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The container is not cleared here; showBannerFallback receives it with whatever it
        // currently holds.
        this.adManager.showBannerFallback(this.container);
    }

    @Override
    public void onAdLoaded() {
        // Removing all views before addView drops any placeholder or earlier banner, so only this
        // AdView remains.
        this.container.removeAllViews();
        this.container.addView(this.adView);
        AdController.afterBannerLoaded();
    }

    @Override
    public void onAdImpression() {}

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdClicked() {}

    @Override
    public void onAdClosed() {}

}
