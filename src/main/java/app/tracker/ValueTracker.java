/*
 * Subclasses supply readState, startTracking and stopTracking, and this class calls them under
 * lock. As a result, startTracking runs once for each period that has listeners, and changes to
 * state are compared and stored under the same lock.
 */
package app.tracker;

import android.content.Context;

import app.executor.TaskScheduler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Holds a value the system reports and hands each change to its listeners on the main thread.
 * Tracking starts with the first listener, which gets the value read then, and stops when the
 * last one is removed.
 */
public abstract class ValueTracker<T> {

    public interface Listener<T> {
        void onValueChanged(T value);
    }

    public final Context context;
    public final TaskScheduler taskExecutor;
    public final Object lock = new Object();
    public final Set<Listener<T>> listeners = new LinkedHashSet<>();
    public T state;

    public ValueTracker(Context context, TaskScheduler taskExecutor) {
        this.context = context;
        this.taskExecutor = taskExecutor;
    }

    public abstract T readState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public void addListener(Listener<T> listener) {
        synchronized (lock) {
            // Adding a listener that is already present does nothing, so it is neither notified
            // again nor in need of a second removal.
            if (listeners.add(listener)) {
                if (listeners.size() == 1) {
                    state = readState();
                    startTracking();
                }
                // The new listener is called immediately on the calling thread while the lock is
                // held, not through the main thread.
                listener.onValueChanged(state);
            }
        }
    }

    public void removeListener(Listener<T> listener) {
        synchronized (lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public void setState(T newState) {
        synchronized (lock) {
            // Values equal by Objects.equals (null included) are dropped, so repeated readings of
            // the same value notify no one.
            if (Objects.equals(state, newState)) {
                return;
            }
            state = newState;
            // Copying under the lock means a listener added or removed before the posted task runs
            // does not change who receives this value.
            List<Listener<T>> targets = new ArrayList<>(listeners);
            taskExecutor.executeOnMainThread(() -> {
                for (Listener<T> listener : targets) {
                    listener.onValueChanged(newState);
                }
            });
        }
    }
}
