/*
 * Robolectric tests that drive the Main activity through its views. One test changes settings on
 * one instance and expects a freshly built instance to show them. One test has the start and stop
 * buttons switch the torch of camera "0", and expects an activity teardown to cancel a running
 * torch task. One test turns on incoming text without notification access and expects a permission
 * dialog instead of a saved setting. Each test builds its own activity with setup(), so every
 * check runs on a resumed activity.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;

import cap.call.theme.R;
import cap.call.theme.adservice.service.App;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void settingsAreSavedAndRestored() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.dndSwitch.performClick();
        main.onTimeLayout.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime(7, 5) followed by the positive button stands for a user choosing 7:05; the
        // restored screen must show "7:05", so the minutes are padded to two digits.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main.incomingCallSwitch.performClick();
        // Progress 100 must give App.mOn 150 and the text "150ms", and progress 4 must give
        // App.mTimes 5, yet the restored seek bar is expected back at 4, not 5.
        main.onDurationSeekBar.setProgress(100);
        main.timesSeekBar.setProgress(4);
        assertEquals(150, App.mOn);
        assertEquals(5, App.mTimes);
        main.findViewById(R.id.enable).performClick();
        assertEquals(View.INVISIBLE, main.contentLayout.getChildAt(0).getVisibility());

        // The first activity is never paused or stopped, so these checks pass only if each change
        // above was stored as it was made.
        Main again = Robolectric.buildActivity(Main.class).setup().get();
        assertTrue(again.dndSwitch.isChecked());
        assertTrue(again.onTimeLayout.isEnabled());
        assertEquals("7:05", again.onTimeText.getText().toString());
        assertTrue(again.incomingCallSwitch.isChecked());
        assertEquals("150ms", again.onDurationText.getText().toString());
        assertEquals(4, again.timesSeekBar.getProgress());
        assertEquals(View.INVISIBLE, again.contentLayout.getChildAt(0).getVisibility());
    }

    @Test
    public void startLightsTheTorchAndStopTurnsItOff() {
        // The torch-capable camera is registered before the activity is built, so the activity can
        // see it at creation.
        ShadowCameraManager camera = FlashServiceTest.torchCamera(RuntimeEnvironment.getApplication());
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        main.startButton.performClick();
        assertTrue(camera.getTorchMode("0"));
        assertTrue(main.stopButton.isEnabled());

        main.stopButton.performClick();
        assertFalse(camera.getTorchMode("0"));
        assertTrue(main.startButton.isEnabled());

        // A test still running when the screen goes ends with it.
        main.startButton.performClick();
        // Tearing down while the torch runs must cancel mTorchTask and leave the torch off.
        controller.pause().stop().destroy();
        assertTrue(main.mTorchTask.isCancelled());
        assertFalse(camera.getTorchMode("0"));
    }

    @Test
    public void incomingTextWithoutNotificationAccessAsksForIt() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.incomingTextSwitch.performClick();
        assertTrue(main.permissionDialog.isShowing());
        // The key must be absent: a click without access stores nothing, not even false.
        assertFalse(main.prefs.contains("incomingtext"));

        // Allow must start the notification listener settings for a result and dismiss the dialog.
        main.permissionDialog.findViewById(R.id.allowPermission).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // Switching off while access is asked for asks no second time.
        assertFalse(main.permissionDialog.isShowing());
        assertFalse(main.incomingTextSwitch.isChecked());

        // Second round: Don't allow must also close the dialog and leave the switch off.
        main.incomingTextSwitch.performClick();
        main.permissionDialog.findViewById(R.id.dontAllowPermission).performClick();
        assertFalse(main.permissionDialog.isShowing());
        assertFalse(main.incomingTextSwitch.isChecked());
    }
}
