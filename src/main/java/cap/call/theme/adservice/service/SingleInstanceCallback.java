/*
 * Single-method callback that BaseActivity.showInterstitial calls once the interstitial step
 * finishes.
 */
package cap.call.theme.adservice.service;

public interface SingleInstanceCallback {
    void completed();
}
