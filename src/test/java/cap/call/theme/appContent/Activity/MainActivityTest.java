/*
 * Robolectric tests of the home screen. One test walks each feature row and checks which activity
 * a click starts. The other follows the first-launch dialer-role prompt and the exit prompt shown
 * on back. Both go through open() and read results from the activity's shadow, whose
 * started-activity queues give up each intent as it is read.
 */
package cap.call.theme.appContent.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.role.RoleManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cap.call.theme.R;
import cap.call.theme.appContent.FlashSosLight.CallFlash.Main;
import cap.call.theme.appContent.FlashSosLight.EdgeLighting.EdgeSettingActivity;
import cap.call.theme.appContent.FlashSosLight.PoliceSiren.police_MainActivityPolice;
import cap.call.theme.appContent.FlashSosLight.sosLight.SOS_MyActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds the activity through create, start and resume, then drains the main looper so work
     * posted during setup, such as the first-launch dialog, has run before the test looks.
     */
    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensEachFeature() {
        MainActivity home = open();
        // Parallel arrays: a click on rows[i] must start features[i], so both keep the same order
        // and length.
        int[] rows = {R.id.call_themes, R.id.flash_alert, R.id.edge_lighting, R.id.police_siren, R.id.sos_light};
        Class<?>[] features = {VideoActivity.class, Main.class, EdgeSettingActivity.class, police_MainActivityPolice.class, SOS_MyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // The rows share one listener that lets one click through a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            assertEquals(features[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void firstOpenAsksForTheDialerRoleAndBackAsksToExit() {
        MainActivity home = open();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        // The role request goes out through startActivityForResult, so it is read from the
        // for-result queue rather than the plain one.
        Intent role = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, role.getAction());
        assertEquals(RoleManager.ROLE_DIALER, role.getStringExtra(Intent.EXTRA_ROLE_NAME));

        // Asked once only.
        open();
        // The fresh instance built just above showed no new prompt, so the latest dialog is still
        // the one already answered.
        assertEquals(ask, ShadowDialog.getLatestDialog());

        // Back opens an exit dialog rather than finishing at once; finishing is checked only after
        // its positive button is pressed.
        home.onBackPressed();
        androidx.appcompat.app.AlertDialog exit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
