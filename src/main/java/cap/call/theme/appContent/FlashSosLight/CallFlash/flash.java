/*
 * Turns the camera torch on when created and starts a background task that blinks it, after gating
 * on flash hardware, an optional minimum battery level and an optional daily time window, all read
 * from default shared preferences. onCreate fills the duration, count, mode and camera fields
 * before starting FlashBlinkTask, which reads them directly; in mode 2 the task itself asks for
 * the service to stop. onDestroy cancels the task, switches the torch off and removes the
 * notification, so NotificationService's two-second timer and the task's own stop request end the
 * same way.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import cap.call.theme.R;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

public class flash extends Service {


    /**
     * Filled in onCreate on the main thread and read by FlashBlinkTask on its worker thread; they
     * keep their defaults (null, 0, -1) when onCreate stops early.
     */
    public CameraManager cameraManager;
    public int onDuration, offDuration, blinkCount;
    public int blinkMode = -1;
    public FlashBlinkTask blinkTask;
    public String torchCameraId;
    public NotificationManager notificationManager;
    public SharedPreferences preferences;

    public void onCreate() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started with startForegroundService on Android O and later must call
            // startForeground, so the channel and ongoing notification 121 are set up before any
            // check.
            NotificationChannel chan = new NotificationChannel("CHANNEL_1", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(chan);
            NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this, "CHANNEL_1");
            mNotifyBuilder.setOngoing(true);
            mNotifyBuilder.setAutoCancel(false);
            mNotifyBuilder.setSmallIcon(R.drawable.logo);
            mNotifyBuilder.setContentTitle(getResources().getString(R.string.app_name));
            notificationManager.notify(121, mNotifyBuilder.build());
            startForeground(121, mNotifyBuilder.build());
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {

            // Skip flashing when the battery is below the configured level
            if (preferences.getBoolean("b", false)) {
                // Default threshold is 10 percent; level 8 of scale 100 gives 8, below 10, so the
                // service stops without touching the torch, and a missing level or scale counts as
                // 50.
                int minBattery = preferences.getInt("bat", 10);
                Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int batteryPercent = level != -1 && scale != -1 ? (int) (level / (float) scale * 100.0F) : 50;
                if (minBattery > batteryPercent) {
                    stopSelf();
                    return;
                }
            }

            // The "dnd" time settings decide whether flashing is allowed now
            boolean allowed;
            if (preferences.getBoolean("dnd", false)) {
                Calendar now = Calendar.getInstance();
                int hour = now.get(Calendar.HOUR_OF_DAY);
                int minute = now.get(Calendar.MINUTE);
                int onHour = preferences.getInt("onth", 6);
                int onMinute = preferences.getInt("ontm", 0);
                int offHour = preferences.getInt("offth", 18);
                int offMinute = preferences.getInt("offtm", 0);
                // Flashing is blocked inside the window, which runs past midnight when the stop
                // time comes before the start time, as 22:00 to 6:00 does.
                int time = hour * 60 + minute, start = onHour * 60 + onMinute, end = offHour * 60 + offMinute;
                // With the defaults 6:00 and 18:00, start 360 and end 1080 block 6:01 to 17:59,
                // while 6:00 and 18:00 themselves stay allowed because both comparisons are
                // strict.
                allowed = !(start <= end ? start < time && time < end : start < time || time < end);
            } else {
                allowed = true;
            }

            if (allowed) {

                if (blinkTask != null)
                    blinkTask.cancel(true);
                // Default 1 gives continuous blinking; NotificationService stores 2 before
                // starting this service to get the counted mode.
                blinkMode = preferences.getInt("call", 1);
                onDuration = preferences.getInt("on", 200);
                offDuration = preferences.getInt("off", 200);
                blinkCount = preferences.getInt("no", 2);
                cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                // Kept when no camera reports a flash or listing fails; otherwise the loop keeps
                // the last camera whose FLASH_INFO_AVAILABLE is true.
                torchCameraId = "0";

                try {
                    for (String id : cameraManager.getCameraIdList()) {
                        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                        if (characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) != null && characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)) {
                            torchCameraId = id;
                        }
                    }
                } catch (CameraAccessException e) {
                }

                try {
                    // The torch goes on at once and the task first sleeps offDuration before
                    // switching it on again, so the first lit stretch is off plus on, 400 ms with
                    // the defaults.
                    cameraManager.setTorchMode(torchCameraId, true);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }

                blinkTask = new FlashBlinkTask();
                // The fields above must already hold their values here, since the task reads them
                // rather than the value passed to execute.
                blinkTask.execute(blinkMode);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Passing true also removes notification 121 once blinking has started.
                    stopForeground(true);
                }

                super.onCreate();
                return;
            }
        }
        stopSelf();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * onDestroy runs on the main thread while the worker may be mid-cycle, so the torch is
     * switched off here too; cameraManager is null when onCreate stopped early, and before Android
     * O notificationManager is never set, so cancel(121) throws into the catch below.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
             if (blinkTask != null) {
                 blinkTask.cancel(true);
             }

             if (cameraManager != null)
                 try {
                     cameraManager.setTorchMode(torchCameraId, false);
                 } catch (CameraAccessException e) {

                 }
             notificationManager.cancel(121);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Mode 1 blinks until cancelled, mode 2 a set number of times and then stops the service
    public class FlashBlinkTask extends AsyncTask<Integer, Integer, Void> {

        /**
         * With blinkCount 2: pass i=0 blinks and 1 >= 2 fails, pass i=1 blinks and 2 >= 2 requests
         * stopService, and the condition 2 >= i allows pass i=2, which runs until the cancel
         * interrupts a sleep. A count of 0 or 1 requests the stop after the first blink; a mode
         * other than 1 or 2 returns at once, leaving the torch on until onDestroy.
         */
        protected Void doInBackground(Integer... params) {
             try {
                switch (blinkMode) {
                    case 1:
                        // No exit condition, so mode 1 ends only through an interrupt or a camera
                        // exception and never falls into case 2.
                        while(true) {
                            Thread.sleep(offDuration);
                            cameraManager.setTorchMode(torchCameraId, true);
                            Thread.sleep(onDuration);
                            cameraManager.setTorchMode(torchCameraId, false);
                        }
                    case 2:
                        for(int i = 0; blinkCount >= i; ++i) {
                            Thread.sleep(offDuration);
                            cameraManager.setTorchMode(torchCameraId, true);
                            Thread.sleep(onDuration);
                            cameraManager.setTorchMode(torchCameraId, false);
                            if (i + 1 >= blinkCount) {
                                try {
                                     stopService(new Intent(getApplicationContext(), flash.class));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                }
            } catch (CameraAccessException | InterruptedException e) {
                // onDestroy's cancel interrupts the next sleep, so a torch-on that ran after its
                // torch-off is undone here.
                try {
                    cameraManager.setTorchMode(torchCameraId, false);
                } catch (CameraAccessException ignored) {
                }
            }
            return null;
        }
    }

}
