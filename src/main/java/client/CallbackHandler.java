package client;

import android.os.Handler;
import android.os.Looper;

import rpc.CallbackStub;

import signin.CallbackService;
import signin.ParcelableEvent;

/**
 * The program's sign-in callback binder. CallbackStub reads the transactions; the events it posts
 * to mainHandler reach onEvent on the main thread, which hands them to the listener.
 */
public class CallbackHandler extends CallbackStub implements CallbackService {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final EventListener listener;

    public CallbackHandler(EventListener listener) {
        super(DESCRIPTOR);
        this.listener = listener;
    }

    public void onEvent(ParcelableEvent event) {
        listener.onEvent(event);
    }

    public interface EventListener {
        void onEvent(ParcelableEvent event);
    }
}
