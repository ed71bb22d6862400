/*
 * Drives SOS_MyActivity under Robolectric and checks torch, view and colour state after clicks,
 * back presses and pauses. setUp registers camera "0" with a flash in a shadow CameraManager. It
 * also adds a torch callback that appends every torch mode change to a shared list, which the
 * blink test polls from the test thread while the activity's blinkThread toggles the torch. open
 * sets the flash feature before building the activity, click first advances the main looper's fake
 * clock, and pageColor reads the container background.
 */
package cap.call.theme.appContent.FlashSosLight.sosLight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cap.call.theme.R;
import cap.call.theme.appContent.FlashSosLight.PoliceSiren.police_MainActivityPolice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import flashlight.FlashControl;

@RunWith(RobolectricTestRunner.class)
public class SOS_MyActivityTest {
    /**
     * The torch callback appends to this list while the polling loop reads it during blinking, so
     * a copy-on-write list lets size and subList be read while entries arrive.
     */
    private final List<Boolean> torch = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private CameraManager cameraManager;

    @Before
    public void setUp() {
        // A static field outlives each test, so it is set again before every test rather than
        // keeping a value left by an earlier one.
        FlashControl.released = true;
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Marks the camera's characteristics as having a flash; the package manager's flash
        // feature is set separately in open, so withoutAFlashItOpensInColourMode can report no
        // flash while this camera still has one.
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        cameraManager = app.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", camera);
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                torch.add(enabled);
            }
        }, null);
    }

    @Test
    public void theTorchButtonBlinksAtTheBarsDelayUntilLeaving() throws Exception {
        ActivityController<SOS_MyActivity> controller = open(true);
        SOS_MyActivity activity = controller.get();
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(0);
        assertEquals(20, activity.delay);
        assertEquals("20 ms", ((TextView) activity.findViewById(R.id.sleeptime)).getText().toString());

        click(activity, R.id.torch);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seek).getVisibility());
        // Blinking runs on a real thread, not the paused main looper, so the test waits in
        // wall-clock time, up to 5 s in 10 ms steps, for four torch changes.
        long end = System.currentTimeMillis() + 5000;
        while (torch.size() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Only the first four entries are compared because blinking keeps adding to the list until
        // the pause below.
        assertEquals(List.of(true, false, true, false), torch.subList(0, 4));

        controller.pause();
        // The join is bounded by 2 s, so a thread that ignores the pause fails the next assertion
        // instead of hanging the run.
        activity.blinkThread.join(2000);
        assertFalse(activity.blinkThread.isAlive());
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.off_button).getVisibility());
    }

    @Test
    public void withStartupOnOffTheTorchLightsOnOpenAndTheMajorButtonTogglesIt() {
        // Written before open so the value is already stored when the activity is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("startupOnOff", true).commit();
        ActivityController<SOS_MyActivity> controller = open(true);
        SOS_MyActivity activity = controller.get();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.on_button).getVisibility());

        activity.findViewById(R.id.majorbutton).performClick();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.off_button).getVisibility());

        activity.findViewById(R.id.majorbutton).performClick();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        controller.pause();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
    }

    @Test
    public void aSwatchSetsThePageColour() {
        SOS_MyActivity activity = open(true).get();
        click(activity, R.id.screen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.colors_selector).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.majorbutton).getVisibility());

        activity.findViewById(R.id.sea_green).performClick();
        assertEquals(activity.getResources().getColor(R.color.sea_green), pageColor(activity));
    }

    @Test
    public void backInColourModeReturnsToTheTorchControlsThenLeaves() {
        SOS_MyActivity activity = open(true).get();
        click(activity, R.id.screen);

        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.majorbutton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.colors_selector).getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // idle(0) runs the tasks already due on the main looper, so a finish posted by the back
        // press has happened before isFinishing is read.
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAFlashItOpensInColourMode() {
        SOS_MyActivity activity = open(false).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.colors_selector).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.majorbutton).getVisibility());
        assertEquals(Color.WHITE, pageColor(activity));
    }

    @Test
    public void theSirenIconOpensThePoliceSiren() {
        SOS_MyActivity activity = open(true).get();
        click(activity, R.id.police_siren);
        idle(0);
        assertEquals(police_MainActivityPolice.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private ActivityController<SOS_MyActivity> open(boolean flash) {
        // The feature is set before setup() so it is in place through create, start and resume.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        return Robolectric.buildActivity(SOS_MyActivity.class).setup();
    }

    // the icons share a debounce window, so the clock is moved past it first
    private static void click(SOS_MyActivity activity, int id) {
        idle(3000);
        activity.findViewById(id).performClick();
    }

    private static int pageColor(SOS_MyActivity activity) {
        // Assumes the container's background is a ColorDrawable; any other drawable fails the test
        // with a ClassCastException.
        return ((ColorDrawable) activity.findViewById(R.id.container).getBackground()).getColor();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs each task due within that
        // time; 0 runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
