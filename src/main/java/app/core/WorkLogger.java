package app.core;

import android.util.Log;

/**
 * Debug log of the work constraints, under tags cut to the 23 characters Log accepts.
 */
public class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    public static String tagFor(String name) {
        return name.length() > 23 ? name.substring(0, 23) : name;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
