/*
 * Adapter whose meaning depends on what target holds. dispatch treats target as an
 * EventDispatcher, while completed uses type to decide which screen to close. Type 0 finishes a
 * ShowActivity, and any other value runs the SOS screen's default back handling.
 */
package app.ui.listener;

import cap.call.theme.adservice.service.SingleInstanceCallback;
import cap.call.theme.appContent.Activity.ShowActivity;
import cap.call.theme.appContent.FlashSosLight.sosLight.SOS_MyActivity;

import dispatch.EventDispatcher;
import events.DeferredListener;
import events.Event;
import events.EventListener;

public final class DispatchCallback implements SingleInstanceCallback, EventListener {
    public final Object target;
    public final int type;

    @Override
    public void dispatch(Event event) {
        EventDispatcher dispatcher = (EventDispatcher) target;
        // Locks the dispatcher so that queuing and forwarding act as one step for other threads
        // using the same lock. The event is forwarded even when it was also queued.
        synchronized (dispatcher) {
            // keep the event while only a deferred listener is attached
            if (dispatcher.listener instanceof DeferredListener) {
                dispatcher.pendingEvents.add(event);
            }
            dispatcher.listener.dispatch(event);
        }
    }

    @Override
    public void completed() {
        switch (type) {
            case 0:
                ((ShowActivity) target).finish();
                break;
            default:
                SOS_MyActivity.runDefaultBack((SOS_MyActivity) target);
                break;
        }
    }

    public DispatchCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
