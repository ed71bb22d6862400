package app.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.executor.TaskScheduler;

/**
 * A value read off system broadcasts: first off the sticky one, then off each one received.
 */
public abstract class BroadcastTracker<T> extends ValueTracker<T> {
    public final IntentFilter filter = new IntentFilter();

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setState(stateOf(intent));
        }
    };

    public BroadcastTracker(Context context, TaskScheduler taskExecutor, String... actions) {
        super(context, taskExecutor);
        for (String action : actions) {
            filter.addAction(action);
        }
    }

    /** The value an intent tells; the intent is null when no sticky broadcast was sent. */
    public abstract T stateOf(Intent intent);

    @Override
    public T readState() {
        return stateOf(context.registerReceiver(null, filter));
    }

    @Override
    public void startTracking() {
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void stopTracking() {
        context.unregisterReceiver(receiver);
    }
}
