// Stand-in for AdMob's com.google.android.gms.ads.MobileAds: no ad network is reached; loads answer no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Stand-in only: a test sets this to make the next AdMob loads fill instead of answering no fill. */
    public static boolean fill = false;

    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Answers a load on the main thread, as the network would, after the caller has set its listeners. */
    static void answer(Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(fill ? loaded : failed);
    }

    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
