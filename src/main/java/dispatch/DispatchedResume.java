/*
 * Wraps a ResumeTarget so that resuming it posts the resume to an Executor instead of running it
 * on the caller's thread, while reporting the wrapped target's context.
 */
package dispatch;

import continuation.ExecutionContext;
import continuation.ResumeTarget;

import java.util.concurrent.Executor;

/** Resumes continuation on dispatcher; countOrElement is the value its context puts on the thread. */
public class DispatchedResume implements ResumeTarget {
    public final Executor dispatcher;
    public final ResumeTarget continuation;
    public final Object countOrElement;

    public DispatchedResume(Executor dispatcher, ResumeTarget continuation, Object countOrElement) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
        this.countOrElement = countOrElement;
    }

    @Override
    public ExecutionContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // The result is captured and delivered on whatever thread the dispatcher runs the task;
        // this call does not wait for it.
        dispatcher.execute(() -> continuation.resumeWith(result));
    }
}
