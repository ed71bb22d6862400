package cap.call.theme.adservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cap.call.theme.R;

import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void screenStartsWithTheAdSdk() {
        ActivityController<AdScreen> controller = Robolectric.buildActivity(AdScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        assertEquals(controller.get(), com.pesonal.adsdk.AdController.activity);
    }
}
