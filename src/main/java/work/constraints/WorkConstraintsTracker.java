/*
 * Decides whether work items may run by combining seven constraint controllers, all built on the
 * application context and the given scheduler. updateConstraints detaches each controller's
 * callback, gives every controller the new work specs, and then reattaches this tracker.
 * Controllers report ids back through onConstraintMet and onConstraintNotMet. Met ids are filtered
 * so that only those no controller still blocks reach the listener. Every public operation holds
 * the same lock, so updates, resets and callbacks never interleave.
 */
package work.constraints;

import android.content.Context;

import app.constraint.BaseConstraintController;
import controllers.BatteryLevelController;
import controllers.ChargingController;
import app.constraint.NetworkConnectedController;
import app.constraint.NetworkMeteredController;
import app.constraint.NetworkNotRoamingController;
import app.constraint.NetworkUnmeteredController;
import controllers.StorageLevelController;

import app.executor.TaskScheduler;

import app.core.WorkLogger;

import app.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

public class WorkConstraintsTracker implements BaseConstraintController.Callback {
    public static final String TAG = WorkLogger.tagFor("WorkConstraintsTracker");

    public final ConstraintsListener listener;
    public final BaseConstraintController<?>[] constraints;
    public final Object lock;

    public WorkConstraintsTracker(Context context,
                                  TaskScheduler taskExecutor,
                                  ConstraintsListener listener) {
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        this.constraints = new BaseConstraintController[]{
                new ChargingController(appContext, taskExecutor),
                new BatteryLevelController(appContext, taskExecutor),
                new StorageLevelController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)
        };
        this.lock = new Object();
    }

    /**
     * Returns false at the first controller that has a current value, judges it constrained and
     * tracks this id. A controller with no value yet never blocks, and an id no controller tracks
     * returns true.
     */
    public boolean areAllConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (BaseConstraintController controller : constraints) {
                Object currentValue = controller.currentValue;
                if (currentValue != null && controller.isConstrained(currentValue)
                        && controller.matchingIds.contains(workSpecId)) {
                    WorkLogger.get().debug(TAG,
                            String.format("Work %s constrained by %s",
                                    workSpecId,
                                    controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /** Of the IDs a controller reports met, only those no other controller blocks are passed on. */
    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        // Calling areAllConstraintsMet while holding the lock is allowed because Java monitors are
        // reentrant. The listener receives the filtered list even when it is empty.
        synchronized (lock) {
            List<String> unconstrained = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                if (areAllConstraintsMet(workSpecId)) {
                    unconstrained.add(workSpecId);
                }
            }
            listener.onAllConstraintsMet(unconstrained);
        }
    }

    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (lock) {
            // Unmet ids are passed on unfiltered, because one blocking controller is enough.
            listener.onAllConstraintsNotMet(workSpecIds);
        }
    }

    /**
     * Callbacks are detached before replace and reattached after it, each time through
     * updateCallback with the controller's current value. No controller points at this tracker
     * while its id set changes.
     */
    public void updateConstraints(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            // First reset all the controllers.
            for (BaseConstraintController controller : constraints) {
                // Only controllers that still have a callback are detached, so repeated updates do
                // not call updateCallback(null, ...) again.
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            // Replace them with the new workSpecs.
            for (BaseConstraintController<?> controller : constraints) {
                controller.replace(workSpecs);
            }
            // Start tracking with the updated WorkSpecs.
            for (BaseConstraintController controller : constraints) {
                // After the first loop no callback equals this tracker, so every controller is
                // reattached here.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    public void reset() {
        synchronized (lock) {
            for (BaseConstraintController controller : constraints) {
                // Controllers with no tracked ids are skipped. The others drop their ids and stop
                // listening to their value tracker, but their callbacks stay set.
                if (!controller.matchingIds.isEmpty()) {
                    controller.matchingIds.clear();
                    controller.valueTracker.removeListener(controller);
                }
            }
        }
    }
}
