package analytics;

import android.os.Bundle;

import logging.AnalyticsWriter;

import measurement.EventBus;

import util.EventNames;

/**
 * Forwards only categories present in the hub's forwardedEvents as message type 2. A category is
 * renamed through mapEventName when that returns a name and is sent unchanged otherwise.
 */
public final class EventForwarder implements EventBus.EventListener {
    @Override
    public final void onEvent(String subject, String cat, Bundle bundle, long time) {
        if (!hub.forwardedEvents.contains(cat)) {
            return;
        }
        Bundle bundle2 = new Bundle();
        String forwardName = EventNames.mapEventName(cat);
        if (forwardName == null) {
            forwardName = cat;
        }
        bundle2.putString("events", forwardName);
        ((AnalyticsWriter) hub.sink).onMessage(2, bundle2);
    }

    public final EventFilterHub hub;

    public EventForwarder(EventFilterHub hub) {
        this.hub = hub;
    }
}
