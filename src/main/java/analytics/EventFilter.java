package analytics;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class EventFilter {

    // The measurement's own bookkeeping events (install, campaign and experiment changes), which
    // EventRecorder does not pass on.
    public static final Set<String> excludedEvents = new HashSet<>(Arrays.asList(
            "_in", "campaign_details", "_exp_set", "_exp_clear", "_exp_activate", "_exp_timeout",
            "_exp_expire"));
}
