/*
 * Runs the same torch blink sequence as flash but without its battery and time-window checks,
 * taking on time, off time and count from App's static fields mOn, mOff and mTimes, so that only
 * the blink mode comes from shared preferences. onCreate posts a foreground notification with id 1
 * on Android O and later, turns the torch on and starts AppBlinkTask, which reads this service's
 * fields from its worker thread. onDestroy cancels the task, turns the torch off and removes
 * notification 1.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import cap.call.theme.R;
import cap.call.theme.adservice.service.App;

import androidx.core.app.NotificationCompat;

public class flashTest extends Service {

    public CameraManager cameraManager;
    public int onDuration, offDuration, blinkCount;
    public int blinkMode = -1;
    public AppBlinkTask blinkTask;
    public String torchCameraId;
    public SharedPreferences preferences;

    public void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel chan = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                chan = new NotificationChannel("CHANNEL_1", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);


            }
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(chan);
            }
            NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this, "CHANNEL_1");
            mNotifyBuilder.setOngoing(true);
            mNotifyBuilder.setAutoCancel(false);
            mNotifyBuilder.setSmallIcon(R.drawable.logo);
            mNotifyBuilder.setContentTitle(getResources().getString(R.string.app_name));
            manager.notify(1, mNotifyBuilder.build());
            // Id 1 differs from flash's 121, so the two services' notifications do not replace
            // each other.
            startForeground(1, mNotifyBuilder.build());
        }
        // App's context supplies the default preferences here, and only "call" is read from them.
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            stopSelf();

        } else {

            if (blinkTask != null)
            {
                blinkTask.cancel(true);
            }


            blinkMode = preferences.getInt("call", 1);
            // Copied once at creation, so later changes to App's fields reach only a new instance
            // of this service.
            onDuration = App.mOn;
            offDuration = App.mOff;
            blinkCount = App.mTimes;
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            // Kept when no camera reports a flash or listing fails; otherwise the last
            // flash-capable id wins.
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
                // With the task sleeping offDuration first, the first lit stretch is mOff plus
                // mOn, for example 300 + 200 = 500 ms.
                cameraManager.setTorchMode(torchCameraId, true);
             } catch (CameraAccessException e) {
               e.printStackTrace();
             }


            blinkTask = new AppBlinkTask();
            blinkTask.execute(blinkMode);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Passing true also removes notification 1 once blinking has begun.
                stopForeground(true);
            }

            super.onCreate();
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Lets the system recreate the service after killing it, which reruns onCreate with App's
        // current values.
        return START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

   public void onDestroy() {
        super.onDestroy();
        try {
             if (blinkTask != null) {
                 blinkTask.cancel(true);
             }
             // cameraManager is null when the device has no flash, so the torch step is skipped;
             // the notification is cancelled only on O and later, the versions where onCreate
             // posted it.
             if (cameraManager != null)
                 try {
                     cameraManager.setTorchMode(torchCameraId, false);
                 } catch (CameraAccessException e) {

                 }
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                 NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                 manager.cancel(1);
             }

         } catch (Exception e) {
             e.printStackTrace();
         }
    }

    // Mode 1 blinks until cancelled, mode 2 a set number of times and then stops the service
    public class AppBlinkTask extends AsyncTask<Integer, Integer, Void> {

        /**
         * With mTimes 3, passes 0 and 1 only blink, pass 2 reaches 3 >= 3 and requests
         * stopService, and pass 3, allowed by 3 >= i, runs until onDestroy's cancel interrupts a
         * sleep; mode 1 loops until interrupted.
         */
        protected Void doInBackground(Integer... params) {
            try {
                switch (blinkMode) {
                    case 1:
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
                                    stopService(new Intent(getApplicationContext(), flashTest.class));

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
