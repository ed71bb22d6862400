/*
 * AdMob listener that reacts only to failure. It resets alternateLoadState to the empty string and
 * asks AdController.loadAlternateAd to fill the same container. A successful load triggers nothing
 * here.
 */
package app.belnobex;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdController;

public class BannerFallbackRequest extends AdListener {

    public final AdController adManager;
    public final ViewGroup container;

    public BannerFallbackRequest(AdController adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdController.alternateLoadState = "";
        this.adManager.loadAlternateAd(this.container);
    }
}
