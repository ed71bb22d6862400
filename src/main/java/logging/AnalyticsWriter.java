package logging;

import android.os.Bundle;

import connector.Analytics;

/**
 * A sink that takes the hubs' messages: type 2 carries an event name under "events", type 3 an
 * event under "name", "timestampInMillis" and "params".
 */
public interface AnalyticsWriter extends Analytics.EventSink {
    void onMessage(int type, Bundle extras);
}
