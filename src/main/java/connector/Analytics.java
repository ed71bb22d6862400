package connector;

/**
 * The analytics connector's types.
 */
public interface Analytics {

    // Where the analytics hubs send what they pass on (logging.AnalyticsWriter).
    interface EventSink {
    }
}
