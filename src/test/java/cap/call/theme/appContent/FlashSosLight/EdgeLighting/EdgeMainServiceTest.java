/*
 * Checks EdgeMainService and its boot and restart receivers. With overlay permission the service
 * adds rootLayout to the window manager, and its foreground notification opens
 * EdgeSettingActivity. A main-looper loop advances phase by one every "animspeed" milliseconds and
 * wraps after six steps; destroy removes the view and ends the loop. Without permission nothing is
 * built. The receivers start the service only when it is not listed as running, and each run
 * leaves one alarm that fires EdgeBootreciver.
 */
package cap.call.theme.appContent.FlashSosLight.EdgeLighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;


import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class EdgeMainServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void overlayIsAddedMovesOnePhaseEveryAnimspeedAndItsNotificationOpensTheSettings() {
        // The overlay permission is a static shadow setting, so it is set before the service is
        // created and reads it.
        ShadowSettings.setCanDrawOverlays(true);
        // animspeed 300 gives the step period that the timing checks below depend on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("animspeed", 300).commit();
        ServiceController<EdgeMainService> controller = Robolectric.buildService(EdgeMainService.class).create();
        EdgeMainService service = controller.get();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);

        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(service.rootLayout));
        // The notification, as onStartCommand posts it again, opens the settings screen.
        controller.startCommand(0, 0);
        PendingIntent open = shadowOf(service).getLastForegroundNotification().contentIntent;
        assertTrue(shadowOf(open).isActivityIntent());
        assertEquals(EdgeSettingActivity.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
        assertEquals(0, service.phase);
        // Nothing changes at 299 ms and phase becomes 1 at exactly 300 ms, so the first step waits
        // one full period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(0, service.phase);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, service.phase);
        // The service and its edgeView must hold the same phase after each step.
        assertEquals(1, service.edgeView.phase);
        // Five more periods take phase 1 through 2, 3, 4 and 5 back to 0, so the cycle is six
        // steps long.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals(0, service.phase);

        controller.destroy();
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
        // and the animation stops with the service
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, service.phase);
    }

    @Test
    public void withoutOverlayPermissionNothingIsDrawn() {
        ShadowSettings.setCanDrawOverlays(false);
        EdgeMainService service = Robolectric.buildService(EdgeMainService.class).create().get();
        // A null rootLayout means no view was built or added.
        assertNull(service.rootLayout);
    }

    @Test
    public void bootReceiverStartsAStoppedServiceAndSchedulesTheAlarm() {
        new EdgeBootreciver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EdgeMainService.class.getName(), started.getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm's intent targets EdgeBootreciver itself, so every alarm reruns the boot path.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(EdgeBootreciver.class.getName(), fired.getComponent().getClassName());

        // A running service is not started again; the alarm is still set.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, EdgeMainService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Listing the service as running in the ActivityManager shadow is what makes the restart
        // receiver skip the start.
        shadowOf(am).setServices(Collections.singletonList(info));
        new EdgeRestartReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());
        // After both receivers have run, only one alarm is scheduled, so the restart's alarm does
        // not stack on the boot one.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }
}
