package coroutines;

/** The completion of a task started undispatched, which keeps its own thread context. */
public final class UndispatchedCompletion {
    private UndispatchedCompletion() {
    }

    /** Drops the state this completion keeps; true when it keeps none, so the caller restores it. */
    public boolean clearThreadContext() {
        return true;
    }
}
