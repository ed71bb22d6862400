package app.belnobex;

import com.pesonal.adsdk.AdController;

/**
 * Tracks only the retry banner. retryBannerLoadState becomes "load" on success and "" on failure.
 */
public class AdMobBannerRetryListener extends r5.c_2 {

    @Override
    public void c(r5.j_2 loadAdError) {
        AdController.retryBannerLoadState = "";
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
        AdController.retryBannerLoadState = "load";
    }

    @Override
    public void T() {
    }

    @Override
    public void f() {
    }

    @Override
    public void b() {
    }
}
