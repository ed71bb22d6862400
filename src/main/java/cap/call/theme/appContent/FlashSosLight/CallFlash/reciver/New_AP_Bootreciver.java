/*
 * On any broadcast, gives the shared SystemStateChecker singleton the application context, starts
 * its monitoring and then schedules its repeat. An exception from any of these steps is printed
 * and ignored.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cap.call.theme.adservice.service.App;

import monitor.SystemStateChecker;

public class New_AP_Bootreciver extends BroadcastReceiver {
    @Override

    public void onReceive(Context context, Intent intent) {

        try {
            SystemStateChecker systemStateChecker = SystemStateChecker.getInstance();
            systemStateChecker.context = App.getAppContext();
            systemStateChecker.startMonitoring();

            systemStateChecker = SystemStateChecker.getInstance();
            systemStateChecker.context = App.getAppContext();
            systemStateChecker.scheduleRepeat();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
