/*
 * Tests WorkConstraintsTracker over the battery charging constraint, and the four network
 * constraint controllers on their own. Battery state comes from sticky ACTION_BATTERY_CHANGED
 * broadcasts followed by idling the main looper, and a listener collects the ids reported met or
 * not met. The tracker is built after the first battery broadcast, so it starts from that status,
 * and TrackerRegistry is cleared before each test.
 */
package work.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.constraint.BaseConstraintController;
import app.constraint.NetworkConnectedController;
import app.constraint.NetworkMeteredController;
import app.constraint.NetworkNotRoamingController;
import app.constraint.NetworkUnmeteredController;
import app.core.NetworkRequirement;
import app.executor.TaskScheduler;
import app.model.WorkSpec;
import app.network.NetworkStatus;
import app.tracker.TrackerRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkConstraintsTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so these lists collect only the current test's reports.
     */
    private final List<String> met = new ArrayList<>();
    private final List<String> notMet = new ArrayList<>();
    private final ConstraintsListener listener = new ConstraintsListener() {
        @Override
        public void onAllConstraintsMet(List<String> ids) {
            met.addAll(ids);
        }

        @Override
        public void onAllConstraintsNotMet(List<String> ids) {
            notMet.addAll(ids);
        }
    };

    @Before
    public void freshTrackers() {
        // The registry is static, so clearing it keeps trackers built for an earlier test from
        // being reused.
        TrackerRegistry.instance = null;
    }

    private void battery(int status) {
        // Sticky, so a receiver registered after this call still gets the latest status; level 50
        // of scale 100 is half charge.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Broadcasts reach receivers through the paused main looper, so idling delivers this one
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WorkSpec spec(String id, boolean requiresCharging) {
        WorkSpec.Constraints constraints = new WorkSpec.Constraints();
        constraints.requiresCharging = requiresCharging;
        return new WorkSpec(id, constraints);
    }

    @Test
    public void chargingSpecIsBlockedWhileDischargingAndMetOnceCharging() {
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(context, new TaskScheduler(), listener);
        tracker.updateConstraints(List.of(spec("charge", true), spec("free", false)));

        assertFalse(tracker.areAllConstraintsMet("charge"));
        assertTrue(tracker.areAllConstraintsMet("free"));
        // Only the charging spec is reported not met; the unconstrained spec is not reported at
        // all.
        assertEquals(List.of("charge"), notMet);

        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        assertTrue(tracker.areAllConstraintsMet("charge"));
        assertEquals(List.of("charge"), met);
    }

    @Test
    public void resetDropsTheTrackedIdsAndStopsListening() {
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(context, new TaskScheduler(), listener);
        tracker.updateConstraints(List.of(spec("charge", true)));
        // Index 0 is the charging controller here, as the next line's matchingIds check confirms.
        BaseConstraintController<?> charging = tracker.constraints[0];
        assertEquals(List.of("charge"), charging.matchingIds);

        tracker.reset();
        assertTrue(charging.matchingIds.isEmpty());
        assertTrue(charging.valueTracker.listeners.isEmpty());
        // With nothing tracked after reset, the charging spec counts as met, and a later charging
        // broadcast reports nothing.
        assertTrue(tracker.areAllConstraintsMet("charge"));
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        assertTrue(met.isEmpty());
    }

    @Test
    public void networkControllersBlockWhenTheirRequirementFails() {
        TaskScheduler scheduler = new TaskScheduler();
        // Going by the assertions below, the four flags read as connected, validated, metered and
        // not roaming.
        NetworkStatus validUnmetered = new NetworkStatus(true, true, false, true);
        NetworkStatus unvalidated = new NetworkStatus(true, false, false, true);
        NetworkStatus meteredRoaming = new NetworkStatus(true, true, true, false);
        NetworkStatus offline = new NetworkStatus(false, false, false, true);

        NetworkConnectedController connected = new NetworkConnectedController(context, scheduler);
        assertFalse(connected.isConstrained(validUnmetered));
        // Being connected is not enough: an unvalidated network blocks this controller.
        assertTrue(connected.isConstrained(unvalidated));
        assertTrue(connected.isConstrained(offline));

        NetworkMeteredController metered = new NetworkMeteredController(context, scheduler);
        // This controller passes a metered network and blocks an unmetered one.
        assertFalse(metered.isConstrained(meteredRoaming));
        assertTrue(metered.isConstrained(validUnmetered));

        NetworkNotRoamingController notRoaming = new NetworkNotRoamingController(context, scheduler);
        assertFalse(notRoaming.isConstrained(validUnmetered));
        assertTrue(notRoaming.isConstrained(meteredRoaming));
        // Being offline blocks even with the not-roaming flag set.
        assertTrue(notRoaming.isConstrained(offline));

        NetworkUnmeteredController unmetered = new NetworkUnmeteredController(context, scheduler);
        assertFalse(unmetered.isConstrained(validUnmetered));
        assertTrue(unmetered.isConstrained(meteredRoaming));
        // Being offline blocks here even though the metered flag is false.
        assertTrue(unmetered.isConstrained(offline));

        WorkSpec temporarilyUnmetered = spec("t", false);
        temporarilyUnmetered.constraints.requiredNetworkType = NetworkRequirement.TEMPORARILY_UNMETERED;
        // TEMPORARILY_UNMETERED specs belong to the unmetered controller and not to the connected
        // one.
        assertTrue(unmetered.matchesWorkSpec(temporarilyUnmetered));
        assertFalse(connected.matchesWorkSpec(temporarilyUnmetered));
    }
}
