/*
 * Builds the shared charging, battery-not-low, storage-not-low and network trackers once, all on
 * the application context so that no activity is held. The two battery trackers read
 * ACTION_BATTERY_CHANGED extras, the storage tracker looks at which of the two storage actions
 * arrived, and the network tracker is a NetworkTracker. getInstance creates the set lazily on its
 * first call.
 */
package app.tracker;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.executor.TaskScheduler;
import app.network.NetworkStatus;

/**
 * The one set of trackers the constraint controllers share, bound to the application context.
 */
public class TrackerRegistry {
    /** Below this charge (with the battery's status known) the battery counts as low. */
    public static final float BATTERY_LOW_THRESHOLD = 0.15f;

    public static TrackerRegistry instance;

    public final ValueTracker<Boolean> batteryChargingTracker;
    public final ValueTracker<Boolean> batteryNotLowTracker;
    public final ValueTracker<Boolean> storageNotLowTracker;
    public final ValueTracker<NetworkStatus> networkStateTracker;

    TrackerRegistry(Context context, TaskScheduler taskExecutor) {
        Context appContext = context.getApplicationContext();
        batteryChargingTracker = new BroadcastTracker<Boolean>(appContext, taskExecutor, Intent.ACTION_BATTERY_CHANGED) {
            @Override
            public Boolean stateOf(Intent intent) {
                // A null intent means no sticky battery broadcast was available, and this yields
                // null rather than a guessed value.
                if (intent == null) {
                    return null;
                }
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // FULL counts as charging, so a battery that has reached full keeps this true.
                return status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
            }
        };
        batteryNotLowTracker = new BroadcastTracker<Boolean>(appContext, taskExecutor, Intent.ACTION_BATTERY_CHANGED) {
            @Override
            public Boolean stateOf(Intent intent) {
                if (intent == null) {
                    return null;
                }
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Level divided by scale gives a fraction. Level 15 with scale 100 gives 0.15,
                // which is not above the threshold, so the battery counts as low; level 16 gives
                // true.
                float level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                        / (float) intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                return status == BatteryManager.BATTERY_STATUS_UNKNOWN || level > BATTERY_LOW_THRESHOLD;
            }
        };
        storageNotLowTracker = new BroadcastTracker<Boolean>(appContext, taskExecutor,
                Intent.ACTION_DEVICE_STORAGE_OK, Intent.ACTION_DEVICE_STORAGE_LOW) {
            @Override
            public Boolean stateOf(Intent intent) {
                // Storage low is sticky only while storage is low.
                return intent == null || !Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction());
            }
        };
        networkStateTracker = new NetworkTracker(appContext, taskExecutor);
    }

    /**
     * Synchronized so that concurrent first calls build only one registry. The context and
     * scheduler of the first call are kept, and those passed on later calls are ignored.
     */
    public static synchronized TrackerRegistry getInstance(Context context, TaskScheduler taskExecutor) {
        if (instance == null) {
            instance = new TrackerRegistry(context, taskExecutor);
        }
        return instance;
    }
}
