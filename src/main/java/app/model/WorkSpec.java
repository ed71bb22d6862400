package app.model;

import app.core.NetworkRequirement;

/**
 * A unit of work, known by its id, and the conditions it needs before it may run.
 */
public class WorkSpec {
    public final String id;
    public final Constraints constraints;

    public WorkSpec(String id, Constraints constraints) {
        this.id = id;
        this.constraints = constraints;
    }

    public static class Constraints {
        public NetworkRequirement requiredNetworkType = NetworkRequirement.NOT_REQUIRED;
        public boolean requiresCharging;
        public boolean requiresBatteryNotLow;
        public boolean requiresStorageNotLow;
    }
}
