package util;

import java.util.HashMap;
import java.util.Map;

public class EventNames {

    public static final Map<String, String> EVENT_NAMES = new HashMap<>();

    static {
        EVENT_NAMES.put("_ae", "app_exception");
        EVENT_NAMES.put("_e", "user_engagement");
        EVENT_NAMES.put("_f", "first_open");
        EVENT_NAMES.put("_s", "session_start");
        EVENT_NAMES.put("_vs", "screen_view");
    }

    /**
     * The public name of a short internal event name, e.g. "_f" gives "first_open"; null for any
     * other name.
     */
    public static String mapEventName(String name) {
        return EVENT_NAMES.get(name);
    }
}
