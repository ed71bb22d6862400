package coroutines;

/** The completion of a task started undispatched, which keeps its own thread context. */
public final class UndispatchedCompletion {
    private UndispatchedCompletion() {
    }
}
