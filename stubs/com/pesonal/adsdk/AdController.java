// Stand-in for the ad SDK com.pesonal.adsdk's AdController (not served): plain default settings, no ad network fills.
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdState;
import app.belnobex.AdFailureViewHandler;
import app.belnobex.AdFallbackHandler;
import app.belnobex.AdMobBannerLoadListener;
import app.belnobex.AdViewReadyCallback;
import app.belnobex.BannerAttachFallbackListener;
import app.belnobex.BannerAttachListener;
import app.belnobex.BannerAttachRetryListener;
import app.belnobex.BannerFallbackRequest;
import app.belnobex.ExternalLinkClickHandler;
import app.belnobex.ExternalLinkClickListener;
import app.belnobex.ExternalLinkOpener;
import app.belnobex.FacebookBannerAdListener;
import app.belnobex.LinkItem;
import app.belnobex.NativeAdInflater;
import app.belnobex.NativeAdLoadListener;
import app.belnobex.NoOpAdListener;
import app.belnobex.NoOpInitializationListener;
import app.belnobex.SplashCallback;
import cap.call.theme.R;

public class AdController {
    public static final String ADMOB = "Admob";
    public static final String FACEBOOK = "Facebookaudiencenetwork";
    public static final String CUSTOM = "MyCustomAds";

    public interface AdCallback {
        void callbackCall();
    }

    /** The SDK's settings as loadAdSettings answers them. */
    public static class AdConfig {
        public static List<String> startScreens = new ArrayList<>(Collections.singletonList("dashboard"));
        public static Integer startScreenRepeatCount = 1;
        public static String privacyPolicyUrl = "";
        public static String accountName = "";
        public static Boolean preloadNative = false;
        /** House ads shown when a network has none; the default settings hold none. */
        public static List<LinkItem> houseAds = new ArrayList<>();
        /** Ad unit ids by network name + type ("B" banner, "N" native); the default settings hold none. */
        public static Map<String, String> adUnitIds = new HashMap<>();
    }

    private static AdController instance;
    public static Activity activity;
    public static SharedPreferences preferences;

    public static boolean splashAdsEnabled = false;
    public static String splashAdType = "open";
    public static String firstNetwork = ADMOB, secondNetwork = ADMOB, thirdNetwork = ADMOB, fourthNetwork = ADMOB;

    public static String[] firstNativeIds = {""}, secondNativeIds = {""}, thirdNativeIds = {""}, fourthNativeIds = {""};
    public static String[] firstBannerIds = {""}, secondBannerIds = {""}, thirdBannerIds = {""}, fourthBannerIds = {""};
    public static String[] firstInterstitialIds = {""}, secondInterstitialIds = {""}, thirdInterstitialIds = {""}, fourthInterstitialIds = {""};
    public static String firstNativeId = "", secondNativeId = "", thirdNativeId = "", fourthNativeId = "";
    public static String firstBannerId = "", secondBannerId = "", thirdBannerId = "", fourthBannerId = "";
    public static String interstitialAdId = "";
    public static String backPressAdMode = "";

    // Slot 0 is what every screen shows: id, network, style ("1" full, "2" medium, else small) and flag
    // ("1": the banner is shown in place and a failure tries the second network's banner).
    public static String[] bannerAdIds = {""}, bannerAdTypes = {ADMOB}, bannerAdStyles = {"1"}, bannerAdFlags = {"0"};
    public static String[] nativeAdIds = {""}, nativeAdTypes = {ADMOB}, nativeAdStyles = {"1"}, nativeAdFlags = {"0"};
    public static String[] appOpenAdIds = {""}, appOpenAdTypes = {ADMOB}, appOpenAdStyles = {"1"}, appOpenAdFlags = {"0"};

    // The preloaded banner and its retry, tracked by AdMobBannerLoadListener / AdMobBannerRetryListener.
    public static AdView bannerView;
    public static AdView retryBannerView;
    public static String bannerLoadState = "";
    public static String retryBannerLoadState = "";
    public static String alternateLoadState = "";
    public static String bannerAdUnitId = "";
    public static String adConfig = ADMOB;
    public static int bannerRetryMode = 1;

    public static NativeAd currentNativeAd;
    public static NativeAd preloadedNativeAd;
    public static Boolean facebookBannerLoading = false;
    public static com.facebook.ads.AdView facebookBannerView;
    public static String facebookNativeSize = "1";

    public static AdController getInstance(Activity act) {
        activity = act;
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void init(Activity act, String appOpenAdId, String network, String style, String flag) {
        activity = act;
        // MobileAds.initialize here calls the listener before it returns, unlike AdMob, which
        // reports completion later.
        MobileAds.initialize(act, new NoOpInitializationListener());
    }

    /** Answers from the settings above; counts this launch in AdState.launchCount (launches before this one). */
    public void loadAdSettings(SplashCallback callback, int versionCode) {
        AdState.launchCount = preferences.getInt("launchCount", 0);
        preferences.edit().putInt("launchCount", AdState.launchCount + 1).apply();
        callback.onSplashFinished();
    }

    public static String getAdUnitId(String network, String type) {
        String id = AdConfig.adUnitIds.get(network + type);
        return id == null ? "" : id;
    }

    public static com.google.android.gms.ads.AdSize getAdSize() {
        return com.google.android.gms.ads.AdSize.BANNER;
    }

    public static void applyBannerIds() {
        bannerAdIds = new String[]{firstBannerId, secondBannerId, thirdBannerId, fourthBannerId};
        bannerAdTypes = new String[]{firstNetwork, secondNetwork, thirdNetwork, fourthNetwork};
    }

    public static void applyNativeIds() {
        nativeAdIds = new String[]{firstNativeId, secondNativeId, thirdNativeId, fourthNativeId};
        nativeAdTypes = new String[]{firstNetwork, secondNetwork, thirdNetwork, fourthNetwork};
    }

    /** Preloads the first AdMob banner, which the next showBanner puts in place once it has loaded. */
    public static void refreshBannerAds() {
        bannerLoadState = "";
        bannerAdUnitId = bannerAdIds[0];
        adConfig = bannerAdTypes[0];
        bannerView = newBanner(bannerAdUnitId);
        bannerView.setAdListener(new AdMobBannerLoadListener());
        // Here the load never reaches a network: it answers on the main thread with no fill (code
        // 3), unless a test has set MobileAds.fill.
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    public static void refreshNativeAds() {
        if (Boolean.TRUE.equals(AdConfig.preloadNative)) {
            preloadNativeAds(activity);
        }
    }

    public static void preloadNativeAds(Activity act) {
        new AdLoader.Builder(act, nativeAdIds[0])
                .forNativeAd(nativeAd -> preloadedNativeAd = nativeAd)
                .withAdListener(new NoOpAdListener())
                .build().loadAd(new AdRequest.Builder().build());
    }

    public static void afterBannerLoaded() {
        refreshBannerAds();
    }

    public static void afterNativeLoaded() {
        refreshNativeAds();
    }

    public static void afterFacebookBanner() {
        // Nothing waits behind a Facebook banner in this stand-in.
    }

    public static void afterFacebookNativeLoaded() {
        // Nothing waits behind a Facebook native in this stand-in.
    }

    private static AdView newBanner(String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(adUnitId);
        return adView;
    }

    public void showBanner(ViewGroup container, String adUnitId, String network, String style, String flag) {
        if (network.equals(FACEBOOK)) {
            facebookBannerLoading = true;
            facebookBannerView = new com.facebook.ads.AdView(activity, adUnitId, AdSize.BANNER_HEIGHT_50);
            facebookBannerView.setAdListener(new FacebookBannerAdListener(this, container));
            facebookBannerView.loadAd();
        } else if (network.equals(CUSTOM)) {
            showBannerFallback(container);
        } else if (bannerLoadState.equals("load") && bannerView.getParent() == null) {
            bannerLoadState = "";
            container.removeAllViews();
            container.addView(bannerView);
            afterBannerLoaded();
        } else {
            AdView adView = newBanner(adUnitId);
            if (flag.equals("1")) {
                alternateLoadState = "load";
                container.removeAllViews();
                container.addView(adView);
                adView.setAdListener(new BannerFallbackRequest(this, container));
            } else if (container.getChildCount() > 0) {
                adView.setAdListener(new BannerAttachRetryListener(this, container, adView));
            } else {
                adView.setAdListener(new BannerAttachListener(this, container, adView));
            }
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /** The second network's banner, in place of one that did not load. */
    public void loadAlternateAd(ViewGroup container) {
        container.removeAllViews();
        AdView adView = newBanner(secondBannerId);
        adView.setAdListener(new BannerAttachFallbackListener(this, container, adView));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showNative(ViewGroup container, String adUnitId, String network, String style, String flag) {
        if (network.equals(FACEBOOK)) {
            facebookNativeSize = style;
            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(activity, adUnitId);
            nativeAd.setAdListener(new NativeAdLoadListener(this, container, nativeAd));
            nativeAd.loadAd();
        } else if (network.equals(CUSTOM)) {
            showNativeFallback(container);
        } else if (preloadedNativeAd != null) {
            showNativeAd(preloadedNativeAd, container);
            preloadedNativeAd = null;
        } else {
            new AdLoader.Builder(activity, adUnitId)
                    .forNativeAd(new AdViewReadyCallback(this, container))
                    .withAdListener(new NoOpAdListener())
                    .build().loadAd(new AdRequest.Builder().build());
        }
    }

    public void showNativeAd(NativeAd nativeAd, ViewGroup container) {
        new NativeAdInflater(activity, container).onNativeAdLoaded(nativeAd);
    }

    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeAdView.setNativeAd(nativeAd);
    }

    /** A house ad's picture in place of a banner; none in the settings leaves the container as it is. */
    public void showBannerFallback(ViewGroup container) {
        LinkItem item = nextHouseAd(container);
        if (item == null) {
            return;
        }
        ImageView image = new ImageView(activity);
        image.setOnClickListener(new ExternalLinkClickHandler(this, item));
        // Banner containers wrap their content: a wrap_content height lets Glide size the picture.
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(activity).load(item.image).listener(new AdFallbackHandler(this, container)).into(image);
    }

    /** A house ad's picture and name in place of a native ad; none in the settings leaves the container as it is. */
    public void showNativeFallback(ViewGroup container) {
        LinkItem item = nextHouseAd(container);
        if (item == null) {
            return;
        }
        ImageView image = new ImageView(activity);
        image.setOnClickListener(new ExternalLinkClickListener(this, item));
        TextView name = new TextView(activity);
        name.setText(item.name);
        name.setOnClickListener(new ExternalLinkOpener(this, item));
        container.addView(image);
        container.addView(name);
        Glide.with(activity).load(item.image).listener(new AdFailureViewHandler(this, container)).into(image);
    }

    /** Each container tries every house ad once, in turn, so pictures that fail to load cannot loop. */
    private static LinkItem nextHouseAd(ViewGroup container) {
        Object tried = container.getTag();
        int index = tried instanceof Integer ? (Integer) tried : 0;
        if (index >= AdConfig.houseAds.size()) {
            return null;
        }
        container.setTag(index + 1);
        return AdConfig.houseAds.get(index);
    }

    public void loadInterstitialAds(Activity act, String firstId, String fourthId, String secondId, String thirdId) {
        interstitialAdId = firstId;
    }

    // No interstitial, back-press, app-open or next-screen ad ever loads here, so each runs its callback at once.
    public void showInterstitial(Activity act, AdCallback callback) {
        callback.callbackCall();
    }

    public void showInterstitialWithCallback(Activity act, AdCallback callback, String placement, String adUnitId) {
        callback.callbackCall();
    }

    public void showBackPressAd(Activity act, AdCallback callback, String placement, String mode) {
        callback.callbackCall();
    }

    public void openNextScreen(Activity act, AdCallback callback) {
        callback.callbackCall();
    }
}
