/*
 * Tests the flash services against a shadow camera with a torch on camera "0". The call flash
 * service stops itself when the battery is below the set level or the time falls in the
 * do-not-disturb window. Otherwise it lights the torch until destroyed, or blinks a set count in
 * blink mode. The test variant runs in the foreground. Settings are written to the default
 * preferences before each service is built.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FlashServiceTest {

    private Application app;
    private SharedPreferences prefs;
    /**
     * Shadow of the camera manager, used to read back the torch mode of camera "0" after each
     * step.
     */
    private ShadowCameraManager camera;

    /** A device with a flash on camera "0", and the flash feature. */
    static ShadowCameraManager torchCamera(Context context) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        ShadowCameraManager camera = shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE));
        // Registers camera "0" with characteristics that report a flash, so the service can switch
        // its torch and getTorchMode can read it back.
        camera.addCamera("0", characteristics);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        return camera;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        camera = torchCamera(app);
        // A sticky battery broadcast at level 20 of scale 100, so the battery reads as 20%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("scale", 100));
    }

    @Test
    public void batteryLevelAndDndWindowGateTheFlash() {
        // The battery check ("b") is on with a level of 50; at 20% the battery is below it, so the
        // service stops itself on create.
        prefs.edit().putBoolean("b", true).putInt("bat", 50).commit();
        flash low = Robolectric.buildService(flash.class).create().get();
        assertTrue(shadowOf(low).isStoppedBySelf());

        // Battery above the level; the do-not-disturb window holds every hour of the day
        prefs.edit().putInt("bat", 10).putBoolean("dnd", true).putInt("onth", -1).putInt("offth", 24).commit();
        flash inWindow = Robolectric.buildService(flash.class).create().get();
        assertTrue(shadowOf(inWindow).isStoppedBySelf());

        // A window that runs past midnight: from a minute past the next hour round to that hour
        int next = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + 1;
        // With ontm 1 and no off minute set, the window runs from next:01 round to next:00. It
        // wraps past midnight and so covers the current time.
        prefs.edit().putInt("onth", next).putInt("ontm", 1).putInt("offth", next).commit();
        flash overnight = Robolectric.buildService(flash.class).create().get();
        assertTrue(shadowOf(overnight).isStoppedBySelf());
        // The on minute is cleared so the next case is judged by hours alone.
        prefs.edit().remove("ontm").commit();

        // A window that holds no hour of the day lets it flash
        prefs.edit().putInt("onth", 24).putInt("offth", 25).commit();
        // onth 24 and offth 25 match no hour from 0 to 23, so the service keeps running with the
        // torch on until it is destroyed.
        ServiceController<flash> outside = Robolectric.buildService(flash.class).create();
        assertFalse(shadowOf(outside.get()).isStoppedBySelf());
        assertTrue(camera.getTorchMode("0"));
        outside.destroy();
        assertFalse(camera.getTorchMode("0"));
    }

    @Test
    public void call2BlinksTheSetCountThenStops() throws Exception {
        // Blink mode 2 ("call") with "no" set to 2 blinks, each 50 ms on and 400 ms off.
        prefs.edit().putInt("call", 2).putInt("no", 2).putInt("on", 50).putInt("off", 400).commit();
        AtomicInteger litPhases = new AtomicInteger();
        boolean[] lit = {false};
        ((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                // Counts only off-to-on changes, so each blink counts once even if callbacks
                // repeat the same state.
                if (enabled && !lit[0]) litPhases.incrementAndGet();
                lit[0] = enabled;
            }
        }, null);

        ServiceController<flash> controller = Robolectric.buildService(flash.class).create();
        Intent stopped = null;
        // Polls up to 500 times at 10 ms, about five seconds, for the service to stop itself once
        // its blinks are done.
        for (int i = 0; i < 500 && stopped == null; i++) {
            Thread.sleep(10);
            stopped = shadowOf(app).getNextStoppedService();
        }
        assertNotNull(stopped);
        assertEquals(flash.class.getName(), stopped.getComponent().getClassName());
        controller.destroy();
        // Exactly two lit phases, one for each blink set in "no".
        assertEquals(2, litPhases.get());
        assertFalse(camera.getTorchMode("0"));
    }

    @Test
    public void flashTestBlinksInTheForegroundUntilDestroyed() {
        ServiceController<flashTest> controller = Robolectric.buildService(flashTest.class).create();
        // The service takes foreground notification id 1 on channel "CHANNEL_1" and keeps the
        // torch lit until destroyed.
        assertEquals(1, shadowOf(controller.get()).getLastForegroundNotificationId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("CHANNEL_1"));
        assertTrue(camera.getTorchMode("0"));
        controller.destroy();
        assertFalse(camera.getTorchMode("0"));
    }
}
