/*
 * Runs the splash screen: it sets up a full-screen window, starts ad setup, and waits for setup to
 * report back through a SplashCallback. That callback either shows a retry dialog when offline, or
 * refreshes the native, banner and interstitial ad ids and picks a splash ad path before handing
 * on to SplashPermissionCallback. When adsFlag ends in "1", setup goes through AdsInitializer with
 * test devices registered; otherwise AdController.loadAdSettings gets the callback and the app's
 * version code. The retry dialog and button are shared with ConnectionStatusUpdater and
 * SplashRetryClickListener, which get the same callback.
 */
package cap.call.theme.appContent.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cap.call.theme.R;
import cap.call.theme.adservice.extras.StartOneActivity;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AdController;
import com.pesonal.adsdk.AdmobOpenAdListener;
import com.pesonal.adsdk.AdmobSplashRunnable;
import com.pesonal.adsdk.AdsInitCallback;
import com.pesonal.adsdk.AdsInitializer;
import com.pesonal.adsdk.AppOpenManager;
import com.pesonal.adsdk.EnabledOpenAdListener;
import com.pesonal.adsdk.EnabledSplashRunnable;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.MobileAds;
import app.belnobex.ConnectionStatusPoller;
import app.belnobex.ConnectionStatusUpdater;
import app.belnobex.SplashCallback;
import app.belnobex.SplashRetryClickListener;
import app.ui.listener.SplashPermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends ADS_SplashActivity {
    /**
     * Set to this activity in onCreate and read by the splash callback, which passes it to the
     * splash runnables and uses it as the context for starting StartOneActivity.
     */
    public static Activity currentActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These flags are OR-ed into the flags the decor view already has, so existing ones are
        // kept, and they are set before super.onCreate runs.
        View decorView = getWindow().getDecorView();

        int uiOptions = decorView.getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_splash);
        currentActivity = SplashActivity.this;
        // Stays 0 when the package lookup fails; it is only passed to loadAdSettings below.
        int code = 0;
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs once ad setup is done. When offline, it marks the connection lost and shows the
        // retry dialog. When online, it refreshes the ad ids and then either hands control to a
        // splash ad listener or runnable, or calls permissionCallback.callbackCall directly.
        SplashCallback callback = new SplashCallback() {
            @Override
            public void onSplashFinished() {
                Activity activity = currentActivity;

                SplashPermissionCallback permissionCallback = new SplashPermissionCallback(SplashActivity.this);

                if (!isOnline()) {
                    isConnected = false;
                    retryDialog.show();
                } else {
                    // read before the ad ids are refreshed below
                    boolean splashAdsEnabled = AdController.splashAdsEnabled;

                    // A null preloadNative counts as false: native ads are preloaded only when the
                    // value is true.
                    Boolean preloadNativeAd = AdController.AdConfig.preloadNative;
                    if (preloadNativeAd != null) {
                        if (preloadNativeAd) {
                            AdController.preloadNativeAds(SplashActivity.this);
                        }
                    }

                    // Each native slot starts from the first entry of its id array. An empty entry
                    // leaves the slot empty, and a non-empty one is replaced by the unit id that
                    // getAdUnitId returns for that slot's network with type "N". The ids are
                    // applied and refreshed only after all four are set.
                    AdController.firstNativeId = AdController.firstNativeIds[0];
                    AdController.secondNativeId = AdController.secondNativeIds[0];
                    AdController.thirdNativeId = AdController.thirdNativeIds[0];
                    AdController.fourthNativeId = AdController.fourthNativeIds[0];

                    if (!AdController.firstNativeId.isEmpty())
                        AdController.firstNativeId = AdController.getAdUnitId(AdController.firstNetwork, "N");
                    if (!AdController.secondNativeId.isEmpty())
                        AdController.secondNativeId = AdController.getAdUnitId(AdController.secondNetwork, "N");
                    if (!AdController.thirdNativeId.isEmpty())
                        AdController.thirdNativeId = AdController.getAdUnitId(AdController.thirdNetwork, "N");
                    if (!AdController.fourthNativeId.isEmpty())
                        AdController.fourthNativeId = AdController.getAdUnitId(AdController.fourthNetwork, "N");
                    AdController.applyNativeIds();
                    AdController.refreshNativeAds();

                    // Banner slots follow the same rule with type "B": for example, an empty
                    // firstBannerIds[0] keeps firstBannerId empty, while any other value becomes
                    // getAdUnitId(firstNetwork, "B").
                    AdController.firstBannerId = AdController.firstBannerIds[0];
                    AdController.secondBannerId = AdController.secondBannerIds[0];
                    AdController.thirdBannerId = AdController.thirdBannerIds[0];
                    AdController.fourthBannerId = AdController.fourthBannerIds[0];

                    if (!AdController.firstBannerId.isEmpty())
                        AdController.firstBannerId = AdController.getAdUnitId(AdController.firstNetwork, "B");
                    if (!AdController.secondBannerId.isEmpty())
                        AdController.secondBannerId = AdController.getAdUnitId(AdController.secondNetwork, "B");
                    if (!AdController.thirdBannerId.isEmpty())
                        AdController.thirdBannerId = AdController.getAdUnitId(AdController.thirdNetwork, "B");
                    if (!AdController.fourthBannerId.isEmpty())
                        AdController.fourthBannerId = AdController.getAdUnitId(AdController.fourthNetwork, "B");
                    AdController.applyBannerIds();
                    AdController.refreshBannerAds();

                    // Interstitials load from the first entry of each id array, passed in the
                    // order first, fourth, second, third.
                    AdController.getInstance(SplashActivity.this).loadInterstitialAds(SplashActivity.this, AdController.firstInterstitialIds[0], AdController.fourthInterstitialIds[0], AdController.secondInterstitialIds[0], AdController.thirdInterstitialIds[0]);

                    // Splitting the fixed list gives five names; only index 0, "Admob", is used
                    // below, where it is compared with fourthNetwork.
                    List<String> ALL_AD_NETWORKS = new ArrayList<String>();
                    String str_name_all_nw = "Admob,Admob2,Admob3,Facebookaudiencenetwork,MyCustomAds";
                    String[] str_splitArray_nw = str_name_all_nw.split(",");
                    for (int i = 0; i < str_splitArray_nw.length; i++) {
                        ALL_AD_NETWORKS.add(str_splitArray_nw[i]);
                    }

                    Handler mHandler;
                    Runnable myRunnable_splash;
                    // With splash ads enabled, splashAdType "open" shows an app-open ad through
                    // EnabledOpenAdListener, and any other type posts EnabledSplashRunnable after
                    // 2000 ms; both paths return, leaving the rest to the listener or runnable.
                    // With splash ads disabled, the same two choices use the Admob listener and
                    // runnable, but only when fourthNetwork is "Admob".
                    if (splashAdsEnabled) {
                        if (AdController.splashAdType.equals("open") && splashAdsEnabled) {
                            AppOpenManager.showAdIfAvailable(new EnabledOpenAdListener(SplashActivity.this, permissionCallback));
                            return;
                        } else if (splashAdsEnabled) {
                            mHandler = new Handler();
                            myRunnable_splash = new EnabledSplashRunnable(SplashActivity.this, activity, permissionCallback);
                            mHandler.postDelayed(myRunnable_splash, 2000);
                            return;
                        }

                    } else {
                        if (ALL_AD_NETWORKS.get(0).equals(AdController.fourthNetwork)) {
                            if (AdController.splashAdType.equals("open")) {
                                AppOpenManager.showAdIfAvailable(new AdmobOpenAdListener(SplashActivity.this, permissionCallback));
                                return;
                            } else {
                                mHandler = new Handler();
                                myRunnable_splash = new AdmobSplashRunnable(SplashActivity.this, activity, permissionCallback);
                                mHandler.postDelayed(myRunnable_splash, 2000);
                                return;
                            }
                        }
                    }

                    // Reached only when splash ads are disabled and fourthNetwork is not "Admob",
                    // so the flow goes on with no splash ad.
                    permissionCallback.callbackCall();
                }
            }
        };

        // Back and outside taps don't close the retry dialog; its retry button is handled by
        // SplashRetryClickListener with the same callback as ad setup.
        retryDialog = new Dialog(SplashActivity.this);
        retryDialog.setCancelable(false);
        View view = this.getLayoutInflater().inflate(R.layout.retry_layout, null);
        retryDialog.setContentView(view);
        TextView btn_retry = view.findViewById(R.id.retry_buttton);

        //retry dialog
        if (!isOnline()) {
            // This reads isAdsFlagOn before the adsFlag check below sets it, so here it holds
            // whatever value the field already had.
            if (isAdsFlagOn) {
                isConnected = false;
                retryDialog.show();
            }
        }

        AdController.preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The dialog is dismissed right after, and ConnectionStatusUpdater is posted with a 1000
        // ms delay and the retry button.
        retryDialog.dismiss();
        retryHandler = new Handler();

        retryRunnable = new ConnectionStatusUpdater(SplashActivity.this, btn_retry, SplashActivity.this);
        retryHandler.postDelayed(retryRunnable, 1000);
        btn_retry.setOnClickListener(new SplashRetryClickListener(SplashActivity.this, callback));

        try {

            // A flag ending in "1", such as "01", takes the ads SDK path and sets isAdsFlagOn; any
            // other value loads ad settings with the version code. In both cases the callback
            // above continues the flow.
            if (adsFlag.endsWith("1")) {
                isAdsFlagOn = true;

                List<String> testDeviceList = Arrays.asList("D87AB997B5D7F7182157BE782C1DE193", "D6F1B4820D342AC58E357C85464F8508", "675CFD5651EB95B421B36A2A5BF87CC7", "9308FAFA33782B89ACEF9667C501A5DB",
                        "CA0DFC0E678A6008EB40B511004E4804", "B61A0CA667F2CFAABD07B79C2EFF3E6F",
                        "9B494DBEAC27E6FDA2E4E9F104191D6E", "C09730005E3276D4E2E818A4E93FBE6C",
                        "7BE58E3B264642A33230AB45E367B66E", "5828AE6B8FD791807A8C232AB2F905FC");

                List<String> test_device_list = new ArrayList<String>();
                test_device_list.clear();

                test_device_list.addAll(testDeviceList);

                // Later ad requests treat the listed devices as test devices; the two -1 values
                // leave the child-directed and under-age tags unspecified, and no maximum content
                // rating is set.
                MobileAds.setRequestConfiguration(new RequestConfiguration(-1, -1, null, test_device_list));

                AdController.getInstance(SplashActivity.this);
                new AdsInitializer(SplashActivity.this, new AdsInitCallback(SplashActivity.this, callback, btn_retry, SplashActivity.this));

            } else {
                isAdsFlagOn = false;
                AdController.getInstance(SplashActivity.this).loadAdSettings(callback, code);

            }
        } catch (Exception e) {
            // On failure with the flag on, the dialog is dismissed and retryRunnable becomes a
            // ConnectionStatusPoller; with the flag off, the callback runs at once, so the splash
            // still moves on.
            if (isAdsFlagOn) {

                retryDialog.dismiss();
                retryHandler = new Handler();
                retryRunnable = new ConnectionStatusPoller(SplashActivity.this, btn_retry, SplashActivity.this);
            } else {
                callback.onSplashFinished();
            }
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 3256 opens StartOneActivity from currentActivity and closes the splash, whatever
        // the result code.
        if (requestCode == 3256) {
            startActivity(new Intent(currentActivity, StartOneActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity and those below it with the same affinity, instead of stepping
        // back.
        finishAffinity();
    }
}
