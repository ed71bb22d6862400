/*
 * Receives each event an EventDispatcher hands on, one per dispatch call.
 */
package events;

public interface EventListener {
    void dispatch(Event event);
}
