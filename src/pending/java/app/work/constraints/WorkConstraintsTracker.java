/*
 * Groups seven constraint controllers covering charging, battery level, connectivity, storage,
 * metered and roaming networks, and decides whether a work spec is currently blocked. replaceWork
 * hands every controller a new set of work specs and registers this tracker as their callback.
 * canSchedule checks each controller's cached value, and resetAll clears what the controllers
 * track. All three methods synchronize on the same lock object.
 */
package app.work.constraints;

import android.content.Context;

import work.Logger;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import taskexecutor.TaskExecutor;

import model.WorkSpec;

public class WorkConstraintsTracker implements ConstraintController.ConstraintListener {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public final ConstraintsListener listener;
    public final ConstraintController<?>[] controllers;
    public final Object lock;

    public WorkConstraintsTracker(Context context,
                                  TaskExecutor taskExecutor,
                                  ConstraintsListener listener) {
        // Controllers receive the application context rather than the context that was passed in.
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        this.controllers = new ConstraintController[]{
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)
        };
        this.lock = new Object();
    }

    /**
     * Returns false at the first controller whose value is known, constraining and tracking this
     * id; an unknown (null) value never blocks. For example, a spec tracked by
     * NetworkConnectedController while that value is constraining returns false and logs "Work id
     * constrained by NetworkConnectedController".
     */
    public boolean canSchedule(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                // A controller blocks the work when its current value is constraining and it tracks this work spec.
                Object currentValue = controller.currentValue;
                if (currentValue != null && controller.isConstrained(currentValue)
                        && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    Logger.get().debug(TAG,
                            String.format("Work %s constrained by %s", workSpecId,
                                    controller.getClass().getSimpleName()));

                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Works in three passes: detach callbacks, replace the specs in every controller, then
     * reattach this tracker. Reattaching happens only once all controllers hold the new specs, and
     * updateCallback receives each controller's current value both when detaching and when
     * attaching.
     */
    public void replaceWork(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }

            for (ConstraintController<?> controller : controllers) {
                controller.replace(workSpecs);
            }

            for (ConstraintController controller : controllers) {
                // The first pass leaves every callback null, so every controller is reattached
                // here unless replace set the callback itself.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    public void resetAll() {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                // Controllers with no tracked ids are skipped, so calling resetAll twice does no
                // extra work. Callback fields are left unchanged.
                if (!controller.matchingWorkSpecIds.isEmpty()) {
                    controller.matchingWorkSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
