package app.belnobex;

import com.pesonal.adsdk.AdController;

/**
 * AdMob banner listener. Success sets bannerLoadState to "load". Failure resets it to "" and may
 * start one retry banner.
 */
public class AdMobBannerLoadListener extends r5.c_2 {

    @Override
    public void c(r5.j_2 loadAdError) {
        String str = "";
        AdController.bannerLoadState = str;

        // A retry needs a non-empty unit id and a bannerRetryMode other than 0. The unit id is
        // then fetched again for key "B".
        if (!AdController.bannerAdUnitId.isEmpty() && AdController.bannerRetryMode != 0) {
            if (!AdController.bannerAdUnitId.isEmpty()) {
                AdController.bannerAdUnitId = AdController.getAdUnitId(AdController.adConfig, "B");
            }

            AdController.retryBannerView = new r5.g_2(AdController.activity);
            AdController.retryBannerView.setAdSize(AdController.getAdSize());
            AdController.retryBannerView.setAdUnitId(AdController.bannerAdUnitId);

            r5.e_2.a_2 builder = new r5.e_2.a_2();
            r5.e_2 request = new r5.e_2(builder);

            AdController.retryBannerView.a(request);
            // The retry banner reports to AdMobBannerRetryListener, which updates
            // retryBannerLoadState, not bannerLoadState.
            AdController.retryBannerView.setAdListener(new AdMobBannerRetryListener());
        }
    }

    @Override
    public void b() {
    }

    @Override
    public void d() {}

    @Override
    public void e() {
        AdController.bannerLoadState = "load";
    }

    @Override
    public void f() {}

    @Override
    public void T() {}
}
