// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener adListener;
    private boolean loaded;
    private View registeredView;
    private List<View> clickableViews;

    /**
     * The context is ignored here.
     */
    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AudienceNetworkAds.answer(this, adListener, () -> loaded = true);
    }

    public String getAdvertiserName() {
        // These texts are fixed after a fill and null before it; the SDK returns the served ad's
        // text.
        return loaded ? "Advertiser" : null;
    }

    public String getAdBodyText() {
        return loaded ? "Body" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Social context" : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** Only the views in clickableViews take taps; each one then reports onAdClicked. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        this.registeredView = view;
        this.clickableViews = clickableViews;
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked(this);
            });
        }
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View clickable : clickableViews) clickable.setOnClickListener(null);
        }
        registeredView = null;
        clickableViews = null;
    }
}
