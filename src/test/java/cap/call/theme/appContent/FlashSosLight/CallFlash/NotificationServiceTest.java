/*
 * Checks NotificationService.onNotificationPosted against the default preferences. Every posted
 * notification is sent as a local "Msg" broadcast carrying its package name. The flash service
 * starts only for a package whose stored value is "Lock" while "incomingtext" is on; in that case
 * "call" is set to 2 and the service is stopped again after a main-looper delay. The receiver is
 * registered before the service exists, so it sees both posts.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * Builds a minimal notification record for pkg, with id 1, no tag and the current user; only
     * the package affects these checks.
     */
    private static StatusBarNotification posted(String pkg) {
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, new Notification(), Process.myUserHandle(), 0L);
    }

    @Test
    public void lockAppNotificationFlashesBrieflyAndEveryOneIsBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("incomingtext", true).putString("com.chat", "Lock").commit();
        List<String> broadcast = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getStringExtra("package"));
            }
        }, new IntentFilter("Msg"));
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();

        service.onNotificationPosted(posted("com.other"));
        // "com.other" has no stored value, so nothing starts, yet it still appears among the
        // broadcasts.
        assertNull(shadowOf(app).getNextStartedService());

        service.onNotificationPosted(posted("com.chat"));
        assertEquals(flash.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The default of 1 makes sure that the 2 was written by the service.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("call", 1));
        // Two virtual seconds on the main looper must be enough for the delayed stop to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(flash.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Checked after idling; both packages must appear, in the order they were posted.
        assertEquals(List.of("com.other", "com.chat"), broadcast);
    }
}
