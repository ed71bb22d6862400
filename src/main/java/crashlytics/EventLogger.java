/*
 * Interface that logs an event under a string name, with its Bundle of parameters.
 */
package crashlytics;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String str, Bundle bundle);
}
