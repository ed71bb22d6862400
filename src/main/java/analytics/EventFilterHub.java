package analytics;

import connector.Analytics;

import measurement.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * Registers its forwarder on the bus when constructed. forwardedEvents starts empty, so nothing is
 * forwarded until names are added to it.
 */
public final class EventFilterHub {
    public final Analytics.EventSink sink;
    public final Set<String> forwardedEvents;

    public EventFilterHub(EventBus provider, Analytics.EventSink sink) {
        this.sink = sink;
        provider.addListener(new EventForwarder(this));
        forwardedEvents = new HashSet<>();
    }
}
