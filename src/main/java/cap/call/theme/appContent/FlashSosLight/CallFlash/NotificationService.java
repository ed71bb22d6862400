/*
 * Listens for posted notifications and, when the posting app is marked "Lock" in default shared
 * preferences and the setting for the current ringer mode allows it, stores blink mode 2 under
 * "call" and briefly runs the flash service. Every posted notification is also rebroadcast locally
 * with action "Msg" and the package name as an extra, unless an earlier step throws. onCreate
 * schedules a one-shot wake-up broadcast ten minutes ahead. onDestroy and onTaskRemoved schedule a
 * near-immediate broadcast when SystemStateChecker says the service should restart. appContext,
 * set in onCreate, is the state the notification callbacks depend on.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cap.call.theme.appContent.FlashSosLight.CallFlash.reciver.New_AP_Bootreciver;
import cap.call.theme.appContent.FlashSosLight.CallFlash.reciver.New_AP_RepeatetReciver;

import monitor.SystemStateChecker;

public class NotificationService extends NotificationListenerService {

    /**
     * Captured in onCreate; onNotificationPosted and flashOnIncomingText use it for system
     * services and service intents, so they rely on onCreate having run first.
     */
    public Context appContext;

    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();

        AlarmManager alarms = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(appContext, New_AP_Bootreciver.class);
        // 600000 ms is ten minutes from now; RTC_WAKEUP fires even while the device sleeps, and
        // FLAG_ONE_SHOT lets the PendingIntent with request code 112 be sent once.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600000, PendingIntent.getBroadcast(appContext, 112, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
    }

    public void onDestroy() {
        super.onDestroy();
        // When the restart check passes, a broadcast to New_AP_RepeatetReciver is queued 50 ms of
        // elapsed time ahead; ELAPSED_REALTIME does not wake a sleeping device, so delivery can
        // wait until it next wakes.
        if (SystemStateChecker.shouldRestartService(this.getApplicationContext()) ) {
            Intent intent1 = new Intent(this.getApplicationContext(), New_AP_RepeatetReciver.class);
            intent1.setPackage(this.getPackageName());
            AlarmManager alarms = (AlarmManager) this.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 50,
                    PendingIntent.getBroadcast(
                            this.getApplicationContext(), 1232,
                            intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
            );
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void onTaskRemoved(Intent rootIntent) {
         // Same request code 1232 and intent as in onDestroy, so both paths describe one
         // PendingIntent and a second set replaces the pending alarm rather than adding another.
         if (SystemStateChecker.shouldRestartService(this.getApplicationContext()) ) {
            Intent intent1 = new Intent(this.getApplicationContext(), New_AP_RepeatetReciver.class);
            intent1.setPackage(this.getPackageName());
                 AlarmManager alarms = (AlarmManager) this.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                 alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 50,
                     PendingIntent.getBroadcast(
                             this.getApplicationContext(), 1232,
                             intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
             );
         }

        super.onTaskRemoved(rootIntent);
    }

    @Override

    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            String pkg = sbn.getPackageName();
            // Built before any filtering because it is sent at the end for every notification, not
            // only for those that start a flash.
            Intent intent = new Intent("Msg");
            intent.putExtra("package", pkg);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            // getString(pkg, pkg) falls back to the package name, so an app with no stored entry,
            // say a.b.c, yields "a.b.c", fails equals("Lock") and is skipped; "enablef" and "noti"
            // both pass when unset.
            if (preferences.getBoolean("enablef", true))
                if (preferences.getString(pkg, pkg).equals("Lock"))
                    if (preferences.getBoolean("noti", true))
                        switch (((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
                            case AudioManager.RINGER_MODE_NORMAL:
                                if (preferences.getBoolean("ring", true)) {
                                    // Writing 2 before the service starts makes flash's onCreate
                                    // read the counted mode instead of its default 1; apply
                                    // updates the in-memory preferences at once, so that read sees
                                    // the value before it reaches disk.
                                    editor.putInt("call", 2);
                                    editor.apply();
                                    flashOnIncomingText(preferences);
                                }
                                break;
                            case AudioManager.RINGER_MODE_VIBRATE:
                                if (preferences.getBoolean("vib", true)) {
                                    editor.putInt("call", 2);
                                    editor.apply();
                                    flashOnIncomingText(preferences);
                                }
                                break;
                            case AudioManager.RINGER_MODE_SILENT:
                                if (preferences.getBoolean("silent", true)) {
                                    editor.putInt("call", 2);
                                    editor.apply();
                                    flashOnIncomingText(preferences);
                                }
                                break;
                        }
            // Shared instance, created on first use
            LocalBroadcastManager broadcastManager;
            // Creation is done under the manager's own lock, so concurrent callbacks share one instance.
            broadcastManager = LocalBroadcastManager.getInstance(appContext.getApplicationContext());
            broadcastManager.sendBroadcast(intent);
        } catch (Exception e) {
            // Any failure, such as a preference stored with a different type, is only logged, and
            // the "Msg" broadcast is then skipped for that notification.
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    /**
     * Starts flash only when "incomingtext" is on (default off) and stops it two seconds later;
     * callers set "call" first because flash reads its mode during creation.
     */
    public final void flashOnIncomingText(final SharedPreferences preferences)
    {
        if(preferences.getBoolean("incomingtext",false))
        {

           if(preferences.getBoolean("incomingtext",false)) {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                   appContext.startForegroundService(new Intent(appContext, flash.class));
               } else {
                   appContext.startService(new Intent(appContext, flash.class));
               }

               // new Handler() binds to the calling thread's Looper; the stop fires after 2000 ms
               // whatever the blink count, so with flash's defaults of 200 ms on and 200 ms off at
               // most five cycles of 400 ms fit.
               Handler handler = new Handler();
               handler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       appContext.stopService(new Intent(appContext, flash.class));
                   }
               }, 2000);

           }

        }
    }
}
