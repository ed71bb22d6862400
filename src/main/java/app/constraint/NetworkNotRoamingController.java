/*
 * Holds back work that requires a non-roaming network until the shared network state reports a
 * connected network that is not roaming.
 */
package app.constraint;

import android.content.Context;
import android.os.Build;

import app.core.NetworkRequirement;
import app.core.WorkLogger;
import app.executor.TaskScheduler;
import app.model.WorkSpec;
import app.network.NetworkStatus;
import app.tracker.TrackerRegistry;

public class NetworkNotRoamingController extends BaseConstraintController<NetworkStatus> {

    public static final String TAG = WorkLogger.tagFor("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskScheduler taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkRequirement.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(NetworkStatus network) {
        // Below API 24 roaming is not checked and the debug line is logged on every call. There,
        // only a missing connection blocks the work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            WorkLogger.get().debug(TAG,"Not-roaming network constraint is not supported before API 24, only checking for connected state.");

            return !network.connected;
        }
        // From API 24 on, a roaming connection keeps the work blocked.
        return (!network.connected || !network.notRoaming);
    }
}
