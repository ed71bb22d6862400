// Stand-in for Facebook Audience Network's com.facebook.ads.AdView (banner).
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Unlike the SDK, a fill shows no banner here.
        AudienceNetworkAds.answer(this, adListener, () -> {});
    }
}
