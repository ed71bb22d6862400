/*
 * Applies the shared batteryNotLowTracker from TrackerRegistry to work whose constraints require a
 * battery that is not low, holding such work back while the tracker reports false.
 */
package controllers;

import android.content.Context;

import app.constraint.BaseConstraintController;
import app.executor.TaskScheduler;
import app.model.WorkSpec;
import app.tracker.TrackerRegistry;

public class BatteryLevelController extends BaseConstraintController<Boolean> {

    public BatteryLevelController(Context context, TaskScheduler taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).batteryNotLowTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow;
    }

    @Override
    public boolean isConstrained(Boolean value) {
        // A tracker value of false gives true here and marks the work constrained.
        return !value;
    }
}
