/*
 * Base activity that adds ad display, a thank-you bottom sheet and status-bar icon toggles on top
 * of AppCompatActivity. onCreate initialises the shared AdController with the first app-open slot.
 * Every banner, native and interstitial helper then goes through the same
 * AdController.getInstance(this), using the index-0 entry of each configuration array. The
 * no-argument banner and native helpers look up fixed container ids, so they only work after a
 * subclass has called setContentView with a layout holding those ids.
 */
package cap.call.theme.adservice.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import cap.call.theme.R;

import com.pesonal.adsdk.AdController;

import bottomsheet.ThankYouBottomSheet;

public class BaseActivity extends AppCompatActivity {

    public void showThankYouSheet() {
        // A new sheet is built on each call; the tag lets the fragment manager find it by name.
        ThankYouBottomSheet thankYouBottomSheet = new ThankYouBottomSheet();
        thankYouBottomSheet.show(getSupportFragmentManager(), "ThankYouBottomSheetFrag");
    }

    public void bannerAd() {
        // findViewById returns null if the current layout lacks banner_ad_container, so call this
        // after setContentView.
        ViewGroup bannerAdContainer = findViewById(R.id.banner_ad_container);
        AdController
                .getInstance(this).showBanner(
                        bannerAdContainer,
                        AdController.bannerAdIds[0],
                        AdController.bannerAdTypes[0],
                        AdController.bannerAdStyles[0],
                        AdController.bannerAdFlags[0]);
    }

    /**
     * Shows the same banner slot as bannerAd(), but in a container the caller supplies, for
     * layouts without banner_ad_container.
     */
    public void bannerAd(ViewGroup p) {
        AdController
                .getInstance(this).showBanner(
                        p,
                        AdController.bannerAdIds[0],
                        AdController.bannerAdTypes[0],
                        AdController.bannerAdStyles[0],
                        AdController.bannerAdFlags[0]);
    }

    public void nativeAd() {
        // The same rule as bannerAd() applies: native_ad_container must exist in the layout set by
        // setContentView.
        ViewGroup nativeAdContainer = findViewById(R.id.native_ad_container);
        AdController
                .getInstance(this).showNative(
                        nativeAdContainer,
                        AdController.nativeAdIds[0],
                        AdController.nativeAdTypes[0],
                        AdController.nativeAdStyles[0],
                        AdController.nativeAdFlags[0]);
    }
    public void nativeAd(ViewGroup p) {
        AdController
                .getInstance(this).showNative(
                        p,
                        AdController.nativeAdIds[0],
                        AdController.nativeAdTypes[0],
                        AdController.nativeAdStyles[0],
                        AdController.nativeAdFlags[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that calls super.onCreate first has the controller initialised before it uses
        // any of the ad helpers.
        AdController.getInstance(this).init(
                this,
                AdController.appOpenAdIds[0],
                AdController.appOpenAdTypes[0],
                AdController.appOpenAdStyles[0],
                AdController.appOpenAdFlags[0]);
    }

    public void showInterstitial(final Intent intent) {
        AdController.getInstance(this).showInterstitial(
                this,
                new AdController.AdCallback() {
                    @Override
                    public void callbackCall() {
                        // The target screen opens only from the ad callback, once AdController
                        // reports that the interstitial step is done.
                        startActivity(intent);
                    }
                });
    }

    public void showInterstitial(final SingleInstanceCallback callback) {
        AdController.getInstance(this).showInterstitialWithCallback(
                this,
                new AdController.AdCallback() {
                    @Override
                    public void callbackCall() {
                        // Callers continue in completed(), not right after showInterstitial
                        // returns.
                        callback.completed();
                    }
                },
                "",
                AdController.interstitialAdId);
    }

    public void statusBarLight() {
        // Reading the current flags and writing them back keeps every other system UI flag;
        // setting LIGHT_STATUS_BAR draws dark icons for a light status bar.
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public void statusBarDark() {
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        // Clearing the bit brings back light icons and leaves the other flags as they were.
        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

}
