/*
 * Holds back work that requires a metered network until the shared network state reports a
 * connected, metered network.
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

public class NetworkMeteredController extends BaseConstraintController<NetworkStatus> {

    public static final String TAG = WorkLogger.tagFor("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskScheduler taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkRequirement.METERED;
    }

    @Override
    public boolean isConstrained(NetworkStatus network) {
        // Below API 26 the metered flag is ignored and the debug line is logged on every check.
        // There, only a missing connection blocks the work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            WorkLogger.get().debug(TAG,"Metered network constraint is not supported before API 26, only checking for connected state.");

            return !network.connected;
        }
        // The work is constrained when the device is disconnected or on an unmetered network.
        return (!network.connected || !network.metered);
    }
}
