package analytics;

import connector.Analytics;

import measurement.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * Registers its forwarder on the bus when constructed. seenEvents starts empty, so nothing is
 * forwarded until names are added to it.
 */
public final class EventFilterHub {
    public final Analytics.EventSink sink;
    public final Set<String> seenEvents;

    public EventFilterHub(EventBus provider, Analytics.EventSink subject) {
        sink = subject;
        provider.addListener(new EventForwarder(this));
        seenEvents = new HashSet<>();
    }
}
