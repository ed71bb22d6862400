/*
 * Glide image listener that handles a failed image load. It empties the container it was given and
 * asks the AdController to show its native-ad fallback there. A successful load is left entirely
 * to Glide.
 */
package app.belnobex;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pesonal.adsdk.AdController;

public class AdFailureViewHandler implements RequestListener<Drawable> {

    public final AdController adManager;
    public final ViewGroup container;

    public AdFailureViewHandler(AdController adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.container.removeAllViews();
        this.adManager.showNativeFallback(this.container);
        // Returning false lets Glide go on with the target's own failure handling after the
        // fallback has been requested.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide hand the drawable to the target as usual.
        return false;
    }
}
