// Stand-in for the ad SDK com.pesonal.adsdk's AppOpenManager: no app-open ad loads, so the listener runs at once.
package com.pesonal.adsdk;

public class AppOpenManager {
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public static void showAdIfAvailable(OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }
}
