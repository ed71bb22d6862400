/*
 * Checks EdgeSettingActivity against the default preferences. The call switch starts
 * EdgeMainService with one alarm and stores "on"; a second click stops the service, cancels the
 * alarm and stores "off". Without overlay permission the switch opens a dialog whose allow button
 * requests the overlay settings screen, and the service starts only when the result arrives with
 * permission granted. If permission is revoked while "on" is stored, the switch is reset and "off"
 * is stored. Colour, seek bar, radio and shape choices are each stored when made.
 */
package cap.call.theme.appContent.FlashSosLight.EdgeLighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import cap.call.theme.R;

@RunWith(RobolectricTestRunner.class)
public class EdgeSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private EdgeSettingActivity start() {
        return Robolectric.buildActivity(EdgeSettingActivity.class).setup().get();
    }

    @Test
    public void switchStartsTheServiceWithItsAlarmAndOffStopsBoth() {
        ShadowSettings.setCanDrawOverlays(true);
        EdgeSettingActivity activity = start();
        SwitchCompat callSwitch = activity.findViewById(R.id.callswitch);

        callSwitch.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EdgeMainService.class.getName(), started.getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("on", prefs.getString("onoff", ""));

        // The stop path is checked with the service listed as running in the ActivityManager
        // shadow.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, EdgeMainService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
        callSwitch.performClick();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(EdgeMainService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals("off", prefs.getString("onoff", ""));
    }

    @Test
    public void backClosesTheScreenAfterTheInterstitial() {
        EdgeSettingActivity activity = start();
        activity.findViewById(R.id.backIcon).performClick();
        // The click alone must leave the activity finishing; no other callback is driven here.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutOverlayPermissionTheDialogAsksAndNothingStartsUntilGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        EdgeSettingActivity activity = start();
        ((SwitchCompat) activity.findViewById(R.id.callswitch)).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing may start while the dialog is waiting, and nothing may start after allow until
        // the result comes back.
        assertNull(shadowOf(app).getNextStartedService());
        dialog.findViewById(R.id.allowPermission).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The result below is delivered for this request, with request code 231.
        assertEquals(231, request.requestCode);
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // The result code is 0, yet the service starts, so the outcome follows the permission
        // state read again, not the result code.
        shadowOf(activity).receiveResult(request.intent, 0, null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EdgeMainService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aRevokedGrantTurnsTheFeatureOffOnResume() {
        ShadowSettings.setCanDrawOverlays(false);
        prefs.edit().putString("onoff", "on").commit();
        EdgeSettingActivity activity = start();
        // With "on" stored but no permission, setup runs through resume, which unchecks the switch
        // and writes "off".
        assertFalse(activity.callSwitch.isChecked());
        assertEquals("off", prefs.getString("onoff", ""));
    }

    @Test
    public void aPickedColourAndEverySettingAreSavedAtOnce() {
        EdgeSettingActivity activity = start();
        activity.findViewById(R.id.cl3).performClick();
        // Idling lets the fragment transaction that shows the colour picker commit, so it can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("color-picker-dialog");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        GridView palette = dialog.findViewById(R.id.gridView);
        // Picks the fourth preset in the palette grid, then the positive button confirms it.
        ColorPanelView preset = palette.getChildAt(3).findViewById(R.id.cpv_color_panel_view);
        preset.performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(preset.getColor(), prefs.getInt("cl3", 0));
        assertEquals(preset.getColor(), activity.colorPanel3.getColor());
        // The chosen colour differs from the default resource colour, so the equality checks above
        // prove a change was made.
        assertNotEquals(app.getResources().getColor(R.color.cl3), preset.getColor());

        ((SeekBar) activity.findViewById(R.id.seek)).setProgress(350);
        ((SeekBar) activity.findViewById(R.id.seek1)).setProgress(33);
        ((SeekBar) activity.findViewById(R.id.seek2)).setProgress(77);
        activity.findViewById(R.id.radioButton2).performClick();
        GridView shapes = activity.findViewById(R.id.gridView);
        // The item view is created fresh and never attached, yet its click stores shape 2, so the
        // listener is set on the view in getView.
        shapes.getAdapter().getView(2, null, shapes).performClick();
        assertEquals(350, prefs.getInt("animspeed", 0));
        assertEquals(33, prefs.getInt("border", 0));
        assertEquals(77, prefs.getInt("corner", 0));
        // The default of true proves that radioButton2 wrote false.
        assertFalse(prefs.getBoolean("run", true));
        assertEquals(2, prefs.getInt("shape", 0));
    }
}
