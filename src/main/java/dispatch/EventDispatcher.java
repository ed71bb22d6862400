package dispatch;

import java.util.ArrayList;
import java.util.List;

import events.DeferredListener;
import events.Event;
import events.EventListener;

/**
 * Hands events to its listener, a DeferredListener until a real one is attached.
 */
public class EventDispatcher {
    public EventListener listener = new DeferredListener();
    public final List<Event> pendingEvents = new ArrayList<>();
}
