/*
 * Works in two stages whose failures are kept apart. First, a try block replaces the call and boot
 * receivers on the application context. Then, outside that block, the secure setting that lists
 * enabled notification listeners is scanned for this package. Both receiver instances are kept in
 * static fields, so the swap spans broadcasts within one process but starts empty in a new
 * process. The rebind disables and re-enables NotificationService without killing the app, and
 * also calls requestRebind on Android N and later.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash.reciver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cap.call.theme.adservice.service.App;
import cap.call.theme.appContent.FlashSosLight.CallFlash.NotificationService;

/**
 * Registers the call and boot receivers on the application context, in place of those of its
 * last call, then forces the notification listener to rebind if access is already granted.
 */
public class New_AP_RepeatetReciver extends BroadcastReceiver {

    // The receivers of the last call, unregistered on the next so that one set stays registered.
    public static New_AP_Callreciver callReceiver;
    public static New_AP_Bootreciver bootReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // The argument is replaced by the application context, so the registrations outlive
            // this receiver, and the later lookups use that context as well.
            context = App.getAppContext();
            // Only callReceiver is tested before both are unregistered. unregisterReceiver removes
            // every filter a receiver was registered with in one call.
            if (callReceiver != null) {
                try {
                    context.unregisterReceiver(callReceiver);
                    context.unregisterReceiver(bootReceiver);
                } catch (IllegalArgumentException notRegistered) {
                    // registered on an application context that is gone
                }
            }
            // A new instance is created on every broadcast, and the static fields then point at
            // it.
            callReceiver = new New_AP_Callreciver();

            IntentFilter callFilter = new IntentFilter();
            callFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            callFilter.addAction(TelephonyManager.EXTRA_STATE_RINGING);
            callFilter.addAction(TelephonyManager.EXTRA_STATE_IDLE);
            callFilter.addAction(TelephonyManager.EXTRA_STATE_OFFHOOK);
            callFilter.addDataScheme("package_name");

            // Registering one receiver instance several times adds each filter to the same
            // registration, so the single unregisterReceiver call above removes them all.
            context.registerReceiver(callReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            context.registerReceiver(callReceiver, new IntentFilter(TelephonyManager.EXTRA_STATE_RINGING));
            context.registerReceiver(callReceiver, new IntentFilter(TelephonyManager.EXTRA_STATE_IDLE));
            context.registerReceiver(callReceiver, new IntentFilter(TelephonyManager.EXTRA_STATE_OFFHOOK));
            context.registerReceiver(callReceiver, callFilter);

            // Broadcast Bootreceiver
            bootReceiver = new New_AP_Bootreciver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            intentFilter.addAction("android.intent.action.QUICKBOOT_POWERON");

            // The boot receiver is registered under three filters, and all of them are dropped
            // together on the next call.
            context.registerReceiver(bootReceiver, new IntentFilter(
                    Intent.ACTION_BOOT_COMPLETED));
            context.registerReceiver(bootReceiver, new IntentFilter(
                    "android.intent.action.QUICKBOOT_POWERON"));
            context.registerReceiver(bootReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String pkgName = context.getPackageName();
        // The setting holds flattened component names separated by ':'. A null or empty value
        // skips the scan and leaves enabled false.
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        boolean enabled = false;
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // unflattenFromString returns null for an entry without a '/', and such an entry
                // is skipped. The first entry whose package matches this app ends the loop.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        enabled = true;
                        break;
                    }
                }
            }
        }

        if (enabled) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // Turning the component off and back on with DONT_KILL_APP makes the system drop
                // its binding to the listener and bind again, without stopping this process.
                packageManager.setComponentEnabledSetting(new ComponentName(context, NotificationService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                packageManager.setComponentEnabledSetting(new ComponentName(context, NotificationService.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                // requestRebind exists only from API 24 (N) on, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NotificationListenerService.requestRebind(new ComponentName(context, NotificationService.class));
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
