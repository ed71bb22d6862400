package app.edge;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cap.call.theme.adservice.service.App;
import cap.call.theme.appContent.FlashSosLight.EdgeLighting.EdgeBootreciver;

/**
 * Starts the edge services and schedules the EdgeBootreciver alarm. Callers set context before
 * every use.
 */
public class ServiceLauncher {
    private static ServiceLauncher instance;
    public Context context;

    public static synchronized ServiceLauncher getInstance() {
        if (instance == null) {
            instance = new ServiceLauncher();
        }
        return instance;
    }

    public void ensureContext() {
        if (context == null) {
            context = App.getAppContext();
        }
    }

    public boolean isServiceRunning(Class<?> serviceClass) {
        ensureContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void startServiceCompat(Class<?> serviceClass) {
        ensureContext();
        Intent serviceIntent = new Intent(context, serviceClass);
        // On O and later the service is started as a foreground service; it calls startForeground
        // itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * EdgeBootreciver runs again 600000 ms (10 minutes) later. Request code 1495 and the intent
     * match the cancel in EdgeSettingActivity.
     */
    public void scheduleAlarm() {
        ensureContext();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, EdgeBootreciver.class);
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600000,
                PendingIntent.getBroadcast(context, 1495, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
    }
}
