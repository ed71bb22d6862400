package measurement;

import android.os.Bundle;

/**
 * The measurement side's event feed: each listener added hears every event logged.
 */
public interface EventBus {

    void addListener(EventListener listener);

    interface EventListener {
        // subject is the origin of the event, cat its name, time when it was logged in millis.
        void onEvent(String subject, String cat, Bundle bundle, long time);
    }
}
