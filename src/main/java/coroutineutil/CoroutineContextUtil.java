package coroutineutil;

import continuation.ExecutionContext;
import continuation.ResumeTarget;
import coroutines.UndispatchedCompletion;

public final class CoroutineContextUtil {
    private CoroutineContextUtil() {
    }

    /**
     * The undispatched completion up the continuation's frames that must restore oldState itself,
     * or null. No ResumeTarget here keeps such frames, so the caller restores the state.
     */
    public static UndispatchedCompletion updateUndispatched(ResumeTarget continuation, ExecutionContext context, Object oldState) {
        return null;
    }
}
