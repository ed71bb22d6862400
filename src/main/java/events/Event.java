package events;

/**
 * An event handed from an EventDispatcher to its listener.
 */
public class Event {
}
