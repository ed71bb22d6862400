/*
 * Checks police_MainActivityPolice on a simulated device with a flash-capable camera "0", a torch
 * callback that records every switch, and media lasting 1000 ms. The light loop paints the
 * blueLight and redLight pads in colours picked through a dialog. The sirens and the horn play
 * their own asset files, and the torch strobes. Back and destruction stop every loop. Time moves
 * only when the main looper is idled, so each delay is counted in virtual milliseconds.
 */
package cap.call.theme.appContent.FlashSosLight.PoliceSiren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import cap.call.theme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class police_MainActivityPoliceTest {
    /**
     * Filled by the torch callback, one entry per mode change, in the order they happened.
     */
    private final List<Boolean> torch = new ArrayList<>();
    private police_MainActivityPolice activity;
    private ActivityController<police_MainActivityPolice> controller;

    @Before
    public void setUp() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The camera feature flag and flash-capable characteristics together give the activity a
        // camera "0" whose torch it can switch.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", camera);
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                torch.add(enabled);
            }
        }, null);
        // Every media source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // an asset's data source is named by its offset in the package
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        controller = Robolectric.buildActivity(police_MainActivityPolice.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Resets the static transform so later test classes see plain data sources.
        DataSource.reset();
    }

    @Test
    public void lightLoopPaintsThePadsInTheChosenColoursAndAPadTouchStopsItUntilOnePress() {
        // Touching a pad image opens the colour dialog: the left pad gets red and the right pad
        // gets blue, the reverse of their names.
        touch(R.id.blueImage, MotionEvent.ACTION_DOWN);
        chooseInDialog(R.id.rBtnRed);
        touch(R.id.redImage, MotionEvent.ACTION_DOWN);
        chooseInDialog(R.id.rBtnBlue);

        activity.findViewById(R.id.btnLight).performClick();
        idle(0);
        assertEquals(color(R.color.red), padColor(R.id.blueLight));
        idle(450); // three flashes on the left, then the right pad lights
        assertEquals(color(R.color.black), padColor(R.id.blueLight));
        assertEquals(color(R.color.blue), padColor(R.id.redLight));

        // A pad touch stops the loop; after 2000 ms both pads are still black.
        touch(R.id.blueImage, MotionEvent.ACTION_DOWN);
        idle(2000);
        assertEquals(color(R.color.black), padColor(R.id.blueLight));
        assertEquals(color(R.color.black), padColor(R.id.redLight));

        // After the pad touch one press restarts the loop where it stopped, in the newly chosen colour.
        chooseInDialog(R.id.rBtnBlue);
        // The restart point is not fixed, so the loop scans up to 900 ms in 10 ms steps until
        // blueLight turns blue.
        activity.findViewById(R.id.btnLight).performClick();
        boolean lit = false;
        for (int t = 0; t < 900 && !lit; t += 10) {
            idle(10);
            lit = padColor(R.id.blueLight) == color(R.color.blue);
        }
        assertTrue(lit);
    }

    @Test
    public void aSirenPlaysItsAssetAndASecondSirenSwitchesToItsOwn() throws Exception {
        activity.findViewById(R.id.btnWail).performClick();
        MediaPlayer wail = activity.sirenPlayer;
        // Compared through the offset-named sources, equality means the player opened that asset.
        assertEquals(asset("audi_1.ogg"), shadowOf(wail).getDataSource());
        assertTrue(wail.isPlaying() && wail.isLooping());

        activity.findViewById(R.id.btnYelp).performClick();
        // Switching sirens releases the first player, which ends in END, and sirenPlayer holds a
        // new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(wail).getState());
        assertEquals(asset("audi_2.ogg"), shadowOf(activity.sirenPlayer).getDataSource());
        assertTrue(activity.sirenPlayer.isPlaying());
        assertEquals(R.drawable.switch_off, image(R.id.btnWail));
        assertEquals(R.drawable.switch_on, image(R.id.btnYelp));

        // Pressing the playing siren's button again stops it and shows the off image.
        activity.findViewById(R.id.btnYelp).performClick();
        assertFalse(activity.sirenPlayer.isPlaying());
        assertEquals(R.drawable.switch_off, image(R.id.btnYelp));
    }

    @Test
    public void theHornPlaysWhileHeld() throws Exception {
        // ACTION_DOWN starts the horn and ACTION_UP stops it, so it sounds only while held.
        touch(R.id.btnHorn, MotionEvent.ACTION_DOWN);
        assertEquals(asset("polhorn.ogg"), shadowOf(activity.hornPlayer).getDataSource());
        assertTrue(activity.hornPlayer.isPlaying());
        assertEquals(R.drawable.horn_on, image(R.id.btnHorn));

        touch(R.id.btnHorn, MotionEvent.ACTION_UP);
        assertFalse(activity.hornPlayer.isPlaying());
        assertEquals(R.drawable.horn_off, image(R.id.btnHorn));
    }

    @Test
    public void theTorchStrobesUntilItsButtonStopsIt() {
        activity.findViewById(R.id.btnTorch).performClick();
        idle(0);
        idle(50);
        // Four switches, on, off, on, off, happen within the first 50 virtual ms.
        assertEquals(List.of(true, false, true, false), torch);

        activity.findViewById(R.id.btnTorch).performClick();
        idle(500);
        // After the stop click, 500 ms add no switches.
        assertEquals(4, torch.size());

        // Light and torch loops that run when the screen goes end with it
        activity.findViewById(R.id.btnLight).performClick();
        activity.findViewById(R.id.btnTorch).performClick();
        idle(0);
        // After teardown the torch count must stay frozen and no sirenRunnable callback may remain
        // on the handler.
        controller.pause().stop().destroy();
        int switched = torch.size();
        idle(1000);
        assertEquals(switched, torch.size());
        assertFalse(activity.handler.hasCallbacks(activity.sirenRunnable));
    }

    @Test
    public void backStopsSirenLightAndTorchThenLeaves() {
        activity.findViewById(R.id.btnWail).performClick();
        activity.findViewById(R.id.btnLight).performClick();
        activity.findViewById(R.id.btnTorch).performClick();
        idle(0);

        activity.onBackPressed();
        idle(1000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.sirenPlayer).getState());
        assertEquals(color(R.color.black), padColor(R.id.blueLight));
        assertEquals(color(R.color.black), padColor(R.id.redLight));
        // The last recorded switch turns the torch off.
        assertFalse(torch.get(torch.size() - 1));
        assertTrue(activity.isFinishing());
    }

    private void chooseInDialog(int radio) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(radio).performClick();
        dialog.findViewById(R.id.btnColorSave).performClick();
        assertFalse(dialog.isShowing());
    }

    private void touch(int id, int action) {
        // The event has time 0 and position 0,0, so only its action matters to the view.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Builds the same "asset@offset" source string that the transform gives the player, for
     * comparison.
     */
    private DataSource asset(String name) throws Exception {
        try (AssetFileDescriptor fd = activity.getAssets().openFd(name)) {
            return DataSource.toDataSource("asset@" + fd.getStartOffset());
        }
    }

    private int padColor(int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    private int image(int id) {
        // Returns the drawable resource the ImageView was last set from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
