/*
 * Holds the sink and, when constructed, registers an EventRecorder on the bus that writes to it.
 */
package analytics;

import connector.Analytics;

import measurement.EventBus;

public final class EventRecorderHub {
    public final Analytics.EventSink sink;

    public EventRecorderHub(EventBus provider, Analytics.EventSink sink) {
        this.sink = sink;
        provider.addListener(new EventRecorder(this));
    }
}
