package events;

/**
 * Stands in for a listener not attached yet. It drops what it gets; the dispatcher keeps those
 * events in its pendingEvents.
 */
public class DeferredListener implements EventListener {
    @Override
    public void dispatch(Event event) {
    }
}
