/*
 * Feeds messaging events straight to the app's messaging service and reads back what it posted
 * through the notification manager. A message carrying notification title and body keys yields one
 * notification on the app's default channel, and tapping it opens the splash screen. A data-only
 * message yields none.
 */
package cap.call.theme.adservice.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import cap.call.theme.appContent.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private List<Notification> deliver(Intent event) {
        // The event intent reaches the service through onStartCommand.
        Robolectric.buildService(FCMService.class, event).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private Intent event() {
        // Setting the package keeps resolution inside this app, so the query below sees only its
        // own handlers.
        return new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
    }

    @Test
    public void messageWithNotificationPostsItOpeningSplash() {
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentServices(event(), 0);
        // The manifest must register FCMService for the messaging action, first among the matches.
        assertEquals(FCMService.class.getName(), handlers.get(0).serviceInfo.name);

        List<Notification> posted = deliver(event()
                .putExtra("gcm.notification.title", "New themes")
                .putExtra("gcm.notification.body", "Ten call themes added"));

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New themes", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten call themes added", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(context.getString(cap.call.theme.R.string.default_notification_channel_id),
                notification.getChannelId());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        assertEquals(0, deliver(event().putExtra("theme", "42")).size());
    }
}
