/*
 * Tests the launch flow in three cases. Online with the permissions in place, the splash starts
 * the ad SDK's start screen and, on a later launch, the home screen. Offline, it shows a retry
 * dialog that polls the connection. With permissions missing, it goes through Dexter and then the
 * app settings screen. nextScreen reads each started activity from the application shadow and
 * reduces it to a class, so every check is a plain class comparison.
 */
package cap.call.theme.appContent.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.pesonal.adsdk.AdController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import ads.AdState;
import cap.call.theme.R;
import cap.call.theme.adservice.extras.StartOneActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The four permissions the splash requests; granting all of them lets a launch skip the Dexter
     * step.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
    private Application app;

    @Before
    public void setUp() {
        // The ad config and AdState are static and are reset before each test: one start screen, a
        // repeat count of 1, starting from index 0.
        app = RuntimeEnvironment.getApplication();
        AdController.AdConfig.startScreens = Collections.singletonList("dashboard");
        AdController.AdConfig.startScreenRepeatCount = 1;
        AdState.startScreenIndex = 0;
    }

    private Class<?> nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, Intent.class for an implicit intent with no
        // component, and otherwise the started class.
        return next == null ? null : next.getComponent() == null ? Intent.class : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an assertion rather than surfacing as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void onlineLaunchOpensStartScreensUntilTheRepeatCountThenMain() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity first = launch();
        // With the single start screen at index 0, the first online launch opens StartOneActivity
        // and finishes the splash.
        assertEquals(StartOneActivity.class, nextScreen());
        assertTrue(first.isFinishing());
        // The ad SDK counted the first launch, so the second one (count 1) goes home.
        launch();
        assertEquals(1, AdState.launchCount);
        assertEquals(MainActivity.class, nextScreen());
    }

    @Test
    public void offlineShowsRetryDialogPollsAndGoesOnOnceOnline() {
        // The active network is reported as disconnected Wi-Fi, so the splash takes its offline
        // path.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView retry = dialog.findViewById(R.id.retry_buttton);
        // Offline, the button opens the system settings instead of going on.
        retry.performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Letting one second pass runs the dialog's connection poll, which sees the connected
        // state and relabels the button with the retry string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.retry), retry.getText().toString());
        retry.performClick();
        assertEquals(StartOneActivity.class, nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingPermissionsAreAskedAndDeniedOnesSentToSettings() {
        SplashActivity splash = launch();
        assertEquals(DexterActivity.class, nextScreen());
        // Dexter's own activity is built here so that its permission request can be read from its
        // shadow.
        Activity dexter = Robolectric.buildActivity(DexterActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Both arrays are sorted so the comparison does not depend on the order of the request.
        Arrays.sort(request.requestedPermissions);
        String[] expected = PERMISSIONS.clone();
        Arrays.sort(expected);
        assertEquals(Arrays.asList(expected), Arrays.asList(request.requestedPermissions));
        // One denial per requested permission, four in all, the same length as the requested
        // array.
        int[] denied = new int[4];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.class, nextScreen()); // the system's permission request
        assertNull(nextScreen());

        // Denied for good: the dialog's button opens the app's settings; coming back goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.retry_buttton).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // Returning from the settings screen moves on even with RESULT_CANCELED.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(StartOneActivity.class, nextScreen());
    }
}
