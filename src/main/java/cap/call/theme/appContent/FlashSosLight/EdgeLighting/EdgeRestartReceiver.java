/*
 * Whenever it receives a broadcast, gives the ServiceLauncher singleton the application context
 * and asks whether EdgeMainService is running, starting it through startServiceCompat if not. It
 * then always has the launcher schedule its alarm. The context is set again before each launcher
 * call, and any exception is printed and ignored.
 */
package cap.call.theme.appContent.FlashSosLight.EdgeLighting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cap.call.theme.adservice.service.App;

import app.edge.ServiceLauncher;

public class EdgeRestartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ServiceLauncher.getInstance().context = App.getAppContext();
            if (!ServiceLauncher.getInstance().isServiceRunning(EdgeMainService.class)) {
                ServiceLauncher.getInstance().context = App.getAppContext();
                ServiceLauncher.getInstance().startServiceCompat(EdgeMainService.class);
            }
            ServiceLauncher.getInstance().context = App.getAppContext();
            {
                ServiceLauncher.getInstance().scheduleAlarm();}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
