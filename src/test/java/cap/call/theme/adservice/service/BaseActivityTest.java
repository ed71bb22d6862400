package cap.call.theme.adservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pesonal.adsdk.AdController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.belnobex.ExternalLinkClickHandler;
import app.belnobex.LinkItem;
import cap.call.theme.R;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen with the two ad containers, as the app's screens have them. */
    public static class AdScreen extends BaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            FrameLayout banner = new FrameLayout(this);
            banner.setId(R.id.banner_ad_container);
            FrameLayout nativeAd = new FrameLayout(this);
            nativeAd.setId(R.id.native_ad_container);
            root.addView(banner);
            root.addView(nativeAd);
            setContentView(root);
        }
    }

    private AdScreen screen;

    @Before
    public void setUp() {
        AdController.bannerLoadState = "";
        screen = Robolectric.buildActivity(AdScreen.class).setup().get();
    }

    @After
    public void tearDown() {
        MobileAds.fill = false;
        AudienceNetworkAds.fill = false;
        AdController.nativeAdTypes = new String[]{AdController.ADMOB};
    }

    private ViewGroup container(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(id);
    }

    @Test
    public void bannerAndNativeWithoutFillLeaveTheirContainersEmpty() {
        screen.bannerAd();
        screen.nativeAd();
        assertEquals(0, container(R.id.banner_ad_container).getChildCount());
        assertEquals(0, container(R.id.native_ad_container).getChildCount());
    }

    @Test
    public void bannerAndNativeThatFillShowInTheirContainers() {
        MobileAds.fill = true;
        screen.bannerAd();
        screen.nativeAd();
        ViewGroup banner = container(R.id.banner_ad_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        ViewGroup nativeAd = container(R.id.native_ad_container);
        assertEquals(1, nativeAd.getChildCount());
        NativeAdView adView = (NativeAdView) nativeAd.getChildAt(0);
        assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void facebookNativeFillIsBoundIntoItsLayout() {
        AdController.nativeAdTypes = new String[]{AdController.FACEBOOK};
        AudienceNetworkAds.fill = true;
        screen.nativeAd();
        ViewGroup container = container(R.id.native_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof NativeAdLayout);
        assertEquals("Advertiser", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.VISIBLE, container.findViewById(R.id.native_ad_call_to_action).getVisibility());
        ViewGroup choices = container.findViewById(R.id.ad_choices_container);
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);
    }

    @Test
    public void interstitialRunsItsCallbackAtOnce() {
        Intent next = new Intent(screen, AdScreen.class);
        screen.showInterstitial(next);
        assertEquals(next, shadowOf(screen).getNextStartedActivity());
        boolean[] completed = {false};
        screen.showInterstitial(() -> completed[0] = true);
        assertTrue(completed[0]);
    }

    @Test
    public void thankYouSheetClosesTheApp() {
        screen.showThankYouSheet();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ThankYouBottomSheetFrag");
        sheet.getDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void houseAdLinkOpensChromeForWebAddressesAndTheStoreOtherwise() {
        AdController adController = AdController.getInstance(screen);
        new ExternalLinkClickHandler(adController, new LinkItem("", "", "https://example.org")).onClick(null);
        Intent tab = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(0xFF3F51B5, tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        new ExternalLinkClickHandler(adController, new LinkItem("", "", "com.example.app")).onClick(null);
        assertEquals("market://details?id=com.example.app", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
