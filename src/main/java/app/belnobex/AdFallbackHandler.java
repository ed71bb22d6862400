/*
 * Glide image listener for banner slots. When the image fails to load, it clears the container and
 * asks the AdController to put its banner fallback in that same container. When the image is
 * ready, it does nothing.
 */
package app.belnobex;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pesonal.adsdk.AdController;

public class AdFallbackHandler implements RequestListener<Drawable> {

    public final AdController adManager;
    public final ViewGroup container;

    public AdFallbackHandler(AdController adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Clearing the container first keeps the failed image from sitting next to whatever the
        // banner fallback adds.
        this.container.removeAllViews();
        this.adManager.showBannerFallback(this.container);
        // Returning false keeps Glide's default failure handling, such as an error drawable on the
        // target, running as well.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Nothing to do here, just allow default behavior
        return false;
    }
}
