package tasks;

import client.CallbackHandler;

import signin.ParcelableEvent;

/**
 * A callback posted to run later on the handler's thread. Kind 1, the one CallbackStub posts,
 * hands the event to its CallbackHandler.
 */
public class DeferredCallback implements Runnable {
    public final CallbackHandler handler;
    public final ParcelableEvent event;
    public final int kind;

    public DeferredCallback(CallbackHandler handler, ParcelableEvent event, int kind, Object extra) {
        this.handler = handler;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            handler.onEvent(event);
        }
    }
}
