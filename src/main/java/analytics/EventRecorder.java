/*
 * Records each bus event whose subject is non-null and not "crash" and whose category is absent
 * from EventFilter.excludedEvents. The event's name, timestamp and original params bundle go to
 * the hub's sink as message type 3.
 */
package analytics;

import android.os.Bundle;

import logging.AnalyticsWriter;

import measurement.EventBus;

public final class EventRecorder implements EventBus.EventListener {
    @Override
    public final void onEvent(String subject, String cat, Bundle bundle, long time) {
        if (subject != null && !subject.equals("crash") && !EventFilter.excludedEvents.contains(cat)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("name", cat);
            bundle2.putLong("timestampInMillis", time);
            bundle2.putBundle("params", bundle);
            ((AnalyticsWriter) hub.sink).onMessage(3, bundle2);
        }
    }

    public final EventRecorderHub hub;

    public EventRecorder(EventRecorderHub hub) {
        this.hub = hub;
    }
}
