package app.belnobex;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.pesonal.adsdk.AdController;

/**
 * On failure the container is cleared and showNativeFallback fills it. Both callbacks always
 * return false.
 */
public class AdFailureViewHandler implements t4.f_2 {

    public final AdController adManager;
    public final ViewGroup container;

    public AdFailureViewHandler(AdController adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public boolean a(d4.r e, Object model, u4.g_2 target, boolean isFirstResource) {
        this.container.removeAllViews();
        this.adManager.showNativeFallback(this.container);
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, u4.g_2 target, a4.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
