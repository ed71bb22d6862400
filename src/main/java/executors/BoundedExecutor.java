package executors;

import fragment.DispatchRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

/**
 * Hands commands on to another executor with at most a given number running at once; a command
 * waits here for a free slot, and its slot is released when it has run.
 */
public final class BoundedExecutor implements Executor {
    public final Semaphore slots;
    public final Executor executor;

    public BoundedExecutor(int bound, Executor executor) {
        this.slots = new Semaphore(bound);
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        slots.acquireUninterruptibly();
        executor.execute(new DispatchRunnable(this, command, 3));
    }
}
