package app.constraint;

import android.content.Context;
import android.os.Build;

import app.core.NetworkRequirement;
import app.executor.TaskScheduler;
import app.model.WorkSpec;
import app.network.NetworkStatus;
import app.tracker.NetworkTracker;
import app.tracker.TrackerRegistry;

public class NetworkUnmeteredController extends BaseConstraintController {

    public NetworkUnmeteredController(Context context, TaskScheduler taskExecutor) {
        super((NetworkTracker) TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        NetworkRequirement autoValue = workSpec.constraints.requiredNetworkType;
        // TEMPORARILY_UNMETERED work is matched here only from API 30. On older versions this
        // controller ignores it.
        return (autoValue == NetworkRequirement.UNMETERED)
                || (Build.VERSION.SDK_INT >= 30
                && autoValue == NetworkRequirement.TEMPORARILY_UNMETERED);
    }

    @Override
    public boolean isConstrained(Object value) {
        // True when disconnected or metered, i.e. the unmetered requirement fails. There is no API
        // level check here.
        NetworkStatus network = (NetworkStatus) value;
        return (!network.connected || network.metered);
    }
}
