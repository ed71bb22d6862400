/*
 * Turns phone-state broadcasts into starting or stopping the flash service, gated by
 * default-preference switches. When the phone is ringing and both the master and incoming-call
 * switches are on, it closes any open Main activity, checks a per-ringer-mode switch and calls
 * startFlash. startFlash records the call, briefly launches a transparent activity on Android O
 * and later, and starts the flash service. When the state becomes idle or off-hook under the same
 * switches, it cancels notification 121 on O and later and stops the flash service.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash.reciver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import cap.call.theme.adservice.service.App;
import cap.call.theme.appContent.FlashSosLight.CallFlash.Main;
import cap.call.theme.appContent.FlashSosLight.CallFlash.flash;

public class New_AP_Callreciver extends BroadcastReceiver {

    // Shared Preferences
    public SharedPreferences prefs;
    /**
     * prefs, editor and context are set in onReceive, and startFlash reads all three, so
     * startFlash must only run after onReceive has set them.
     */
    public SharedPreferences.Editor editor;
    public Context context;
    @Override
    public void onReceive(Context context, Intent intent) {

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        // The field holds the application context rather than the receiver's argument, and
        // startFlash builds its intents with it.
        this.context = App.getAppContext();

        // get extra info of the intent
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        // start flash light

        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // 'enablef' defaults to true and 'incomingcall' to false, so with neither key stored,
            // a ringing call returns here without flashing.
            if (!prefs.getBoolean("enablef", true))
                return;
            if (!prefs.getBoolean("incomingcall", false))
                return;

            try {
                if (Main.mainActivity != null) {
                    Main.mainActivity.finish();}
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Uses the receiver's context argument rather than the field to look up the audio
            // service.
            AudioManager audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);

            int ringerMode = audioManager.getRingerMode();

            // Each ringer mode has its own switch, and each defaults to true. For example, on
            // vibrate the flash starts unless 'vib' is stored as false. Any other mode value
            // reaches default and does nothing.
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_SILENT:
                    if (prefs.getBoolean("silent", true)) {
                        startFlash();
                    }
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    if (prefs.getBoolean("vib", true)) {
                        startFlash();
                    }
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    if (prefs.getBoolean("ring", true)) {
                        startFlash();
                    }
                    break;
                default:
                    break;
            }
        }

        // stop flash light
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            if (!prefs.getBoolean("enablef", true))
                return;
            if (!prefs.getBoolean("incomingcall", false))
                return;

            try {
                // Notification 121 is cancelled only on O and later, but the flash service is
                // stopped on every version.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(121);}
                context.stopService(new Intent(context, flash.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (!prefs.getBoolean("enablef", true))
                return;
            if (!prefs.getBoolean("incomingcall", false))
                return;

            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(121);}
                context.stopService(new Intent(context, flash.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    public void startFlash(){

        // Stores 1 under 'call'; apply writes it to disk asynchronously.
        editor.putInt("call", 1);
        editor.apply();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(context, New_AP_Transpaent.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
            // non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getAppContext().startActivity(intent);
        }

        // The switch is read again here; onReceive only reaches this call when it was true.
        final boolean incomingCallEnabled = prefs.getBoolean("incomingcall", false);

        if (incomingCallEnabled) {
            Context appContext = App.getAppContext();

            Intent serviceIntent = new Intent(context, flash.class);
            // From O on, a service started from the background must use startForegroundService,
            // which obliges the service to call startForeground shortly after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appContext.startForegroundService(serviceIntent);
            } else {
                appContext.startService(serviceIntent);
            }
        }

        // Closes the transparent activity through the static reference it sets in onCreate. The
        // null check covers the case where no instance has been created yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try
            {if(New_AP_Transpaent.activity != null)
                New_AP_Transpaent.activity.finish();}
            catch (Exception e){
                e.printStackTrace();
            }

        }

    }
}
