/*
 * Checks the call-flash receivers. A phone-state broadcast starts the flash service and the
 * New_AP_Transpaent activity only when "incomingcall" is on and the ringer is normal, and the idle
 * state stops the service again. Boot registers the call receiver, and New_AP_RepeatetReciver
 * re-registers it without stacking copies and schedules a repeating alarm aimed at itself.
 * Destroying NotificationService schedules a one-shot alarm for the same receiver.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash.reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import cap.call.theme.appContent.FlashSosLight.CallFlash.NotificationService;
import cap.call.theme.appContent.FlashSosLight.CallFlash.flash;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The broadcast is delivered on the main looper, so idle() must run before the test checks
     * what the receiver started.
     */
    private void phoneState(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void ringingStartsFlashOnlyWhenIncomingCallIsOnAndIdleStopsIt() {
        // With nothing stored, ringing starts nothing, so "incomingcall" is off by default.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(shadowOf(app).getNextStartedService());

        // Even with "silent" stored false, a silent ringer still blocks the flash; only the normal
        // ringer mode below lets it start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("incomingcall", true).putBoolean("silent", false).commit();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(shadowOf(app).getNextStartedService());

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(New_AP_Transpaent.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(flash.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Ringing stores 1 under "call", where a posted notification stores 2; the default of 0
        // proves the value was written.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("call", 0));

        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(flash.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void bootAndListenerDeathKeepTheCallReceiverAndListenerAlive() {
        // The receiver must be registered at run time and be of exactly New_AP_Callreciver's class
        // among those matching the phone-state action.
        new New_AP_Bootreciver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
                .stream().anyMatch(r -> r.getClass() == New_AP_Callreciver.class));
        // Each run of New_AP_RepeatetReciver leaves one set of receivers, not one more
        int registered = shadowOf(app).getRegisteredReceivers().size();
        new New_AP_RepeatetReciver().onReceive(app, new Intent());
        // The count taken after boot must not grow after another run, so repeated runs cannot
        // stack receivers.
        assertEquals(registered, shadowOf(app).getRegisteredReceivers().size());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm repeat = alarms.getNextScheduledAlarm();
        // A positive interval marks the repeating alarm; the one scheduled on the listener's death
        // has interval 0, a one-shot.
        assertTrue(repeat.interval > 0);
        assertEquals(New_AP_RepeatetReciver.class.getName(),
                shadowOf(repeat.operation).getSavedIntent().getComponent().getClassName());

        // The listener's death asks for New_AP_RepeatetReciver again, shortly
        Robolectric.buildService(NotificationService.class).create().destroy();
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.interval == 0
                && New_AP_RepeatetReciver.class.getName().equals(
                        shadowOf(a.operation).getSavedIntent().getComponent().getClassName())));
    }
}
