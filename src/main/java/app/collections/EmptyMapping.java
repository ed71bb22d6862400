package app.collections;

import java.util.Collections;
import java.util.Map;

/**
 * The shared empty map the contracts answer with when there is nothing to report.
 */
public final class EmptyMapping {
    public static final Map<Object, Object> INSTANCE = Collections.emptyMap();
}
