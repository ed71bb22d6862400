/*
 * Applies the shared storageNotLowTracker from TrackerRegistry to work whose constraints require
 * storage that is not low, holding such work back while the tracker reports false.
 */
package controllers;

import android.content.Context;

import app.constraint.BaseConstraintController;
import app.executor.TaskScheduler;
import app.model.WorkSpec;
import app.tracker.TrackerRegistry;

public class StorageLevelController extends BaseConstraintController<Boolean> {

    public StorageLevelController(Context context, TaskScheduler taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).storageNotLowTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiresStorageNotLow;
    }

    @Override
    public boolean isConstrained(Boolean value) {
        // A tracker value of false gives true here and marks the work constrained.
        return !value;
    }
}
