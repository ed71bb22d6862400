/*
 * Applies the shared batteryChargingTracker from TrackerRegistry to work whose constraints require
 * charging, holding such work back while the tracker reports false.
 */
package controllers;

import android.content.Context;

import app.constraint.BaseConstraintController;
import app.executor.TaskScheduler;
import app.model.WorkSpec;
import app.tracker.TrackerRegistry;

public class ChargingController extends BaseConstraintController<Boolean> {

    public ChargingController(Context context, TaskScheduler taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).batteryChargingTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging;
    }

    @Override
    public boolean isConstrained(Boolean value) {
        // A tracker value of false, meaning not charging, gives true here and marks the work
        // constrained.
        return !value;
    }
}
