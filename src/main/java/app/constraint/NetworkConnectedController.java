/*
 * Decides whether work that asks for any connected network has to wait, reading the shared network
 * state tracker from TrackerRegistry.
 */
package app.constraint;

import android.content.Context;
import android.os.Build;

import app.core.NetworkRequirement;
import app.executor.TaskScheduler;
import app.model.WorkSpec;
import app.network.NetworkStatus;
import app.tracker.TrackerRegistry;

public class NetworkConnectedController extends BaseConstraintController<NetworkStatus> {

    public NetworkConnectedController(Context context, TaskScheduler taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkRequirement.CONNECTED;
    }

    @Override
    public boolean isConstrained(NetworkStatus network) {
        // Before API 26 only the connected flag is checked; from 26 on, the network must also be
        // validated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return !network.connected;
        }
        return !network.connected || !network.validated;
    }
}
