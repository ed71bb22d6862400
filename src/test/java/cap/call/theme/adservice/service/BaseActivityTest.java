/*
 * Checks how the base activity's ad code fills the start screen's banner and native containers,
 * depending on static flags that say whether each ad network returns an ad. It also covers how the
 * interstitial and thank-you helpers behave. Static ad state is reset before each test, and the
 * flags, network choice and house ads after it, because every test shares them. Containers are
 * read only after the main looper is drained, so load callbacks have run.
 */
package cap.call.theme.adservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import ads.AdState;

import app.belnobex.LinkItem;
import cap.call.theme.R;
import cap.call.theme.adservice.extras.StartOneActivity;
import cap.call.theme.appContent.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StartOneActivity screen;

    @Before
    public void setUp() {
        // Cleared so no banner state from an earlier test carries over.
        AdController.bannerLoadState = "";
        AdController.AdConfig.startScreens = Collections.singletonList("dashboard");
        AdState.startScreenIndex = 0;
    }

    /** The app's first screen with both ad containers, which asks for its ads as it starts. */
    private StartOneActivity open() {
        // Kept in a field so container() looks views up on the screen last opened.
        return screen = Robolectric.buildActivity(StartOneActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        MobileAds.fill = false;
        AudienceNetworkAds.fill = false;
        AdController.nativeAdTypes = new String[]{AdController.ADMOB};
        AdController.AdConfig.houseAds = new ArrayList<>();
    }

    private ViewGroup container(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(id);
    }

    @Test
    public void bannerAndNativeWithoutFillLeaveTheirContainersEmpty() {
        open();
        assertEquals(0, container(R.id.banner_ad_container).getChildCount());
        assertEquals(0, container(R.id.native_ad_container).getChildCount());
    }

    @Test
    public void bannerAndNativeThatFillShowInTheirContainers() {
        // With fill on, both the banner and the native request succeed.
        MobileAds.fill = true;
        open();
        ViewGroup banner = container(R.id.banner_ad_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        ViewGroup nativeAd = container(R.id.native_ad_container);
        assertEquals(1, nativeAd.getChildCount());
        NativeAdView adView = (NativeAdView) nativeAd.getChildAt(0);
        // The headline text comes from the filled native ad, bound into the app's headline view.
        assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void facebookNativeFillIsBoundIntoItsLayout() {
        // Only Audience Network is tried for the native slot; tearDown puts the ADMOB-only list
        // back.
        AdController.nativeAdTypes = new String[]{AdController.FACEBOOK};
        AudienceNetworkAds.fill = true;
        open();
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
        open();
        Intent next = new Intent(screen, MainActivity.class);
        // With no interstitial loaded, the Intent form starts its intent at once. The Runnable
        // form runs synchronously, as the check without any looper idle shows.
        screen.showInterstitial(next);
        assertEquals(next, shadowOf(screen).getNextStartedActivity());
        boolean[] completed = {false};
        screen.showInterstitial(() -> completed[0] = true);
        assertTrue(completed[0]);
    }

    @Test
    public void thankYouSheetClosesTheApp() {
        open();
        screen.showThankYouSheet();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found by the tag it is shown with, and its exit button finishes the
        // activity.
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ThankYouBottomSheetFrag");
        sheet.getDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void houseAdsFillTheBannerAndItsTapOpensChromeForWebAddressesAndTheStoreOtherwise() throws Exception {
        File picture = folder.newFile("ad.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 × 2 PNG that decodes, for the second house ad.
            Bitmap.createBitmap(8, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first ad points at a file that was never written, so its picture cannot load. Its
        // link is a package name; the second ad's link is a web address.
        AdController.AdConfig.houseAds = new ArrayList<>(Arrays.asList(
                new LinkItem("Broken", new File(folder.getRoot(), "none.png").getPath(), "com.example.app"),
                new LinkItem("Second", picture.getPath(), "https://example.org")));
        // Only onCreate has run at this point.
        ActivityController<StartOneActivity> controller = Robolectric.buildActivity(StartOneActivity.class).create();
        screen = controller.get();
        // Not laid out yet, so no picture has loaded: the banner shows the first ad.
        container(R.id.banner_ad_container).getChildAt(0).performClick();
        // A link that is not a web address opens the store details page for that package.
        assertEquals("market://details?id=com.example.app", shadowOf(screen).getNextStartedActivity().getDataString());

        // Finishing the lifecycle lays the screen out, after which the pictures can load.
        controller.start().postCreate(null).resume().visible();
        ViewGroup banner = container(R.id.banner_ad_container);
        // Polls for up to 300 × 20 ms = 6 s, draining the main looper each round so results posted
        // back to it are delivered.
        for (int i = 0; i < 300 && ((ImageView) banner.getChildAt(0)).getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first picture failed, so the banner moved on to the second ad and shows its picture.
        assertNotNull(((ImageView) banner.getChildAt(0)).getDrawable());
        banner.getChildAt(0).performClick();
        Intent tab = shadowOf(screen).getNextStartedActivity();
        // A web link opens as a custom tab aimed at the browser package asserted here, with the
        // page address as data and a toolbar colour extra.
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://example.org", tab.getDataString());
        assertEquals(0xFF3F51B5, tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
    }
}
