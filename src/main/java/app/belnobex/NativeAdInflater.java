/*
 * AdMob native-ad callback that inflates the ad_native_big layout and has
 * AdController.populateNativeAdView fill it from the loaded ad. It then replaces the container's
 * contents with that view.
 */
package app.belnobex;

import com.google.android.gms.ads.nativead.NativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cap.call.theme.R;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.pesonal.adsdk.AdController;

public final class NativeAdInflater implements NativeAd.OnNativeAdLoadedListener {

    public final Activity activity;
    public final ViewGroup container;

    public NativeAdInflater(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd adResult) {
        Activity context = this.activity;
        ViewGroup container = this.container;

        // The layout is inflated without a parent, so its root gets layout params only from
        // addView; the cast requires the layout's root to be a NativeAdView.
        View inflated = context.getLayoutInflater().inflate(R.layout.ad_native_big, null);
        NativeAdView nativeAdView = (NativeAdView) inflated;

        AdController.populateNativeAdView(adResult, nativeAdView);

        // The old content is removed only after the new view is fully populated, so the container
        // is never left empty while the ad is bound.
        container.removeAllViews();
        container.addView(nativeAdView);
    }
}
