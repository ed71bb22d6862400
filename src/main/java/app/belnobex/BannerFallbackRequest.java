package app.belnobex;

import android.view.ViewGroup;

import com.pesonal.adsdk.AdController;

public class BannerFallbackRequest extends r5.c_2 {

    public final AdController adManager;
    public final ViewGroup container;

    public BannerFallbackRequest(AdController adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public void c(r5.j_2 loadAdError) {
        // On failure, alternateLoadState is reset to "" and the alternate ad is loaded into the
        // same container.
        AdController.alternateLoadState = "";
        this.adManager.loadAlternateAd(this.container);
    }
}
