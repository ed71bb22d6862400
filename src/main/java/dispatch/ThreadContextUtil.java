package dispatch;

import continuation.ExecutionContext;

public final class ThreadContextUtil {
    /** The old state when the context fills nothing on the thread. */
    public static final Object NO_ELEMENTS = new Object();

    private ThreadContextUtil() {
    }

    /** Puts countOrElement in the context's thread-local and returns what was there before. */
    public static Object update(ExecutionContext context, Object countOrElement) {
        if (context.threadLocal == null) {
            return NO_ELEMENTS;
        }
        Object oldState = context.threadLocal.get();
        context.threadLocal.set(countOrElement);
        return oldState;
    }

    public static void restore(ExecutionContext context, Object oldState) {
        if (oldState != NO_ELEMENTS) {
            context.threadLocal.set(oldState);
        }
    }
}
