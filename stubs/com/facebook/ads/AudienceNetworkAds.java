// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds: no ad network is reached; loads answer no fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    /** Stand-in only: a test sets this to make the next Facebook loads fill instead of answering no fill. */
    public static boolean fill = false;

    /** Answers a load on the main thread, as the network would: onAdLoaded on a fill, else onError with NO_FILL. */
    static void answer(Ad ad, AdListener listener, Runnable filled) {
        boolean fills = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fills) {
                filled.run();
                if (listener != null) listener.onAdLoaded(ad);
            } else if (listener != null) {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
