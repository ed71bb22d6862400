/*
 * Holds back work that requires an unmetered network while the shared network state is
 * disconnected or metered.
 */
package app.constraint;

import android.content.Context;
import android.os.Build;

import app.core.NetworkRequirement;
import app.executor.TaskScheduler;
import app.model.WorkSpec;
import app.network.NetworkStatus;
import app.tracker.TrackerRegistry;

public class NetworkUnmeteredController extends BaseConstraintController<NetworkStatus> {

    public NetworkUnmeteredController(Context context, TaskScheduler taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        NetworkRequirement networkType = workSpec.constraints.requiredNetworkType;
        // From API 30 on, work asking for a temporarily unmetered network is matched here too, so
        // both requirement types get the same metered check.
        return (networkType == NetworkRequirement.UNMETERED)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && networkType == NetworkRequirement.TEMPORARILY_UNMETERED);
    }

    @Override
    public boolean isConstrained(NetworkStatus network) {
        return (!network.connected || network.metered);
    }
}
