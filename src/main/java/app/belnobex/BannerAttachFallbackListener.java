package app.belnobex;

import android.view.ViewGroup;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AdController;

/**
 * Adds adView only once it has loaded, removing whatever the container held, then calls
 * afterBannerLoaded. A load failure shows the banner fallback instead.
 */
public class BannerAttachFallbackListener extends r5.c_2 {

    public final AdController adManager;
    public final ViewGroup container;
    public final r5.g_2 adView;

    public BannerAttachFallbackListener(AdController adManager, ViewGroup container, r5.g_2 adView) {
        this.adManager = adManager;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void c(r5.j_2 loadAdError) {
        this.adManager.showBannerFallback(this.container);
    }

    @Override
    public void e() {
        this.container.removeAllViews();
        this.container.addView(this.adView);
        boolean connectionLost = ADS_SplashActivity.connectionLost;
        AdController.afterBannerLoaded();
    }

    @Override
    public void d() {}

    @Override
    public void f() {}

    @Override
    public void T() {}

    @Override
    public void b() {}

}
