/*
 * Attaches a loaded AdMob banner to its container, or falls back to the AdController's banner
 * fallback when the load fails. The AdView is held from construction and added only in onAdLoaded,
 * so nothing is shown from it before the ad arrives. afterBannerLoaded is called only on success.
 */
package app.belnobex;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdController;

public class BannerAttachListener extends AdListener {

    public final AdController adManager;
    public final ViewGroup container;
    public final AdView adView;

    public BannerAttachListener(AdController adManager, ViewGroup container, AdView adView) {
        this.adManager = adManager;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Failure passes the container unchanged to showBannerFallback, and afterBannerLoaded is
        // not called on this path.
        this.adManager.showBannerFallback(this.container);
    }

    @Override
    public void onAdLoaded() {
        // Clearing first guarantees a single child, so a repeated load callback replaces the
        // banner instead of adding a second copy.
        this.container.removeAllViews();
        this.container.addView(this.adView);
        AdController.afterBannerLoaded();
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

    @Override
    public void onAdImpression() {
    }
}
