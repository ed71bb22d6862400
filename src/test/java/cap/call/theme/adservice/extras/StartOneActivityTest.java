/*
 * Drives the configurable start screens, whose layout and actions come from static ad
 * configuration and a static screen index. setUp resets that shared state to one dashboard entry
 * before each test, because every opened screen reads its entry and advances the index. Clicks go
 * through a helper that first moves the looper clock on, and each started intent is read back from
 * the application's queue.
 */
package cap.call.theme.adservice.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pesonal.adsdk.AdController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import ads.AdState;
import cap.call.theme.R;
import cap.call.theme.appContent.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartOneActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A single dashboard entry shown once; the empty account name keeps the more-apps action
        // on its toast.
        AdController.AdConfig.startScreens = Collections.singletonList("dashboard");
        AdController.AdConfig.startScreenRepeatCount = 1;
        AdController.AdConfig.accountName = "";
        AdController.AdConfig.privacyPolicyUrl = "";
        AdState.startScreenIndex = 0;
    }

    private StartOneActivity open() {
        return Robolectric.buildActivity(StartOneActivity.class).setup().get();
    }

    private void click(StartOneActivity activity, int id) {
        // Each screen's listener lets one click through per debounce window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void dashboardStartsNextScreensThenMainAndItsLinks() {
        AdController.AdConfig.startScreens = Arrays.asList("dashboard", "dashboard");
        AdController.AdConfig.startScreenRepeatCount = 2;
        StartOneActivity dashboard = open();
        // Opening the first screen moved the index from 0 to 1.
        assertEquals(1, AdState.startScreenIndex);
        click(dashboard, R.id.start);
        // With repeat count 2 and two dashboard entries, the first dashboard's start opens another
        // start screen, and the second one's opens MainActivity.
        assertEquals(StartOneActivity.class.getName(), next().getComponent().getClassName());
        StartOneActivity second = open();
        click(second, R.id.start);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        click(second, R.id.privacy);
        assertEquals(Uri.parse("https://privacy-policy.example/?m=1"), next().getData());
        click(second, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        click(second, R.id.rate);
        assertEquals(Uri.parse("market://details?id=cap.call.theme"), next().getData());
        click(second, R.id.more);
        // With no account name set, More only shows a toast.
        assertEquals("Coming Soon!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStore() {
        // With activity checking on, only intents that resolve can start, and only the web address
        // was given a handler. The store link therefore cannot open, and rate falls back to the
        // web page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=cap.call.theme"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        click(open(), R.id.rate);
        assertEquals(web.getData(), next().getData());
    }

    @Test
    public void startScreenShowsItsLabelsAndRunsTheirActions() {
        AdController.AdConfig.startScreens = Arrays.asList("dashboard", "Next,More apps,Share it", "Go,Rate us");
        // Index 1 selects the three-label entry; the assertion below requires setup and recreate
        // together to advance the index by only one, to 2.
        AdState.startScreenIndex = 1;
        StartOneActivity screen = Robolectric.buildActivity(StartOneActivity.class).setup().recreate().get();
        assertEquals(2, AdState.startScreenIndex);
        assertEquals("Next", ((TextView) screen.findViewById(R.id.ad_call_to_action_one)).getText().toString());
        assertEquals("Share it", ((TextView) screen.findViewById(R.id.ad_call_to_action_three)).getText().toString());
        View tag = screen.findViewById(R.id.ivAdTag);
        assertEquals(View.VISIBLE, tag.getVisibility());
        // The ad tag is anchored to the top right of the middle label.
        assertEquals(R.id.ad_call_to_action_two, ((ConstraintLayout.LayoutParams) tag.getLayoutParams()).topToTop);
        assertEquals(R.id.ad_call_to_action_two, ((ConstraintLayout.LayoutParams) tag.getLayoutParams()).rightToRight);

        click(screen, R.id.ad_call_to_action_two);
        assertEquals("Coming Soon!", ShadowToast.getTextOfLatestToast());
        // With an account name, the same More apps label opens that developer's store page instead
        // of the toast.
        AdController.AdConfig.accountName = "Maker";
        click(screen, R.id.ad_call_to_action_two);
        assertEquals(Uri.parse("market://developer?id=Maker&hl=en"), next().getData());
        click(screen, R.id.ad_call_to_action_three);
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=cap.call.theme"));
        click(screen, R.id.ad_call_to_action_one);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // The odd screen hides the missing third label; a label without a keyword cannot act.
        StartOneActivity odd = open();
        // This open reads index 2, the two-label "Go,Rate us" entry.
        assertEquals(View.GONE, odd.findViewById(R.id.ad_call_to_action_three).getVisibility());
        assertEquals(View.GONE, odd.findViewById(R.id.ivAdTag).getVisibility());
        StartOneActivity.handleAction(odd, "go");
        assertEquals("cannot perform action", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStepsToThePreviousScreenOrThanksOnTheFirst() {
        AdController.AdConfig.startScreens = Arrays.asList("dashboard", "dashboard");
        StartOneActivity first = open();
        StartOneActivity second = open();
        // Back on the second screen finishes it and returns the index from 2 to 1; back on the
        // first screen shows the thank-you sheet instead of finishing.
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertEquals(1, AdState.startScreenIndex);
        first.onBackPressed();
        // Idling commits the sheet's fragment transaction, so the sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isFinishing());
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag("ThankYouBottomSheetFrag"));
    }
}
