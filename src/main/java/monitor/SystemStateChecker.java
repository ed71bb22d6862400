package monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import cap.call.theme.appContent.FlashSosLight.CallFlash.reciver.New_AP_RepeatetReciver;

/**
 * Keeps the flash alerts alive: registers the call and boot receivers and rebinds the
 * notification listener now, and again by a repeating alarm, while "enablef" is on.
 */
public class SystemStateChecker {

    private static SystemStateChecker instance;
    public Context context;

    public static synchronized SystemStateChecker getInstance() {
        if (instance == null) {
            instance = new SystemStateChecker();
        }
        return instance;
    }

    // The listener is brought back only while the flash alerts are enabled
    public static boolean shouldRestartService(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enablef", true);
    }

    public void startMonitoring() {
        new New_AP_RepeatetReciver().onReceive(context, new Intent(context, New_AP_RepeatetReciver.class));
    }

    public void scheduleRepeat() {
        Intent intent = new Intent(context, New_AP_RepeatetReciver.class);
        intent.setPackage(context.getPackageName());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                PendingIntent.getBroadcast(context, 1233, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
