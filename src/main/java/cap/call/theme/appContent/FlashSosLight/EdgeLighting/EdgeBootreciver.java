/*
 * On any broadcast, gives the shared ServiceLauncher singleton the application context. If the
 * launcher reports that EdgeMainService is not running, it starts the service through
 * startServiceCompat. It then has the launcher schedule its alarm whether or not a start was
 * needed. Exceptions are printed and ignored.
 */
package cap.call.theme.appContent.FlashSosLight.EdgeLighting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cap.call.theme.adservice.service.App;

import app.edge.ServiceLauncher;

public class EdgeBootreciver extends BroadcastReceiver {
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
