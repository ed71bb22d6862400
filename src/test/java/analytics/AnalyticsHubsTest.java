/*
 * Tests two hubs that each register one EventBus listener through the callback given to their
 * constructor and pass the events they accept to an AnalyticsWriter. Each test takes the
 * registered listener from the list, feeds it events directly and compares the strings the writer
 * recorded in order.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import logging.AnalyticsWriter;
import measurement.EventBus;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubsTest {

    private final List<EventBus.EventListener> listeners = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    /**
     * Flattens each write into one string so both hubs can be checked as text: type 2 carries only
     * the "events" extra, and any other type carries the name, the timestamp and the "theme" value
     * of the params bundle.
     */
    private final AnalyticsWriter writer = (type, extras) -> messages.add(type + " "
            + (type == 2 ? extras.getString("events")
            : extras.getString("name") + " " + extras.getLong("timestampInMillis")
            + " " + extras.getBundle("params").getString("theme")));

    @Test
    public void filterHubForwardsOnlyListedEventsUnderTheirPublicName() {
        EventFilterHub hub = new EventFilterHub(listeners::add, writer);
        hub.forwardedEvents.add("_f");
        hub.forwardedEvents.add("theme_applied");

        EventBus.EventListener listener = listeners.get(0);
        listener.onEvent("app", "_f", new Bundle(), 1L);
        listener.onEvent("app", "theme_applied", new Bundle(), 2L);
        listener.onEvent("app", "_s", new Bundle(), 3L);

        // "_f" comes out under its public name, a listed name with no mapping keeps its own, and
        // the unlisted "_s" writes nothing.
        assertEquals(List.of("2 first_open", "2 theme_applied"), messages);
    }

    @Test
    public void recorderHubRecordsAppEventsButNotCrashesOrExcludedOnes() {
        new EventRecorderHub(listeners::add, writer);
        Bundle params = new Bundle();
        params.putString("theme", "neon");

        EventBus.EventListener listener = listeners.get(0);
        listener.onEvent("app", "theme_applied", params, 42L);
        listener.onEvent("crash", "theme_applied", params, 43L);
        listener.onEvent(null, "theme_applied", params, 44L);
        listener.onEvent("app", "_exp_set", params, 45L);

        // Only the first event is recorded: origins "crash" and null are dropped, and so is
        // "_exp_set" even when it comes from "app".
        assertEquals(List.of("3 theme_applied 42 neon"), messages);
    }
}
