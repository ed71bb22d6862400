package coroutines;

/** A task whose finished state is handed to what waits on it. */
public interface ResumableTask {
    Object takeState();

    /** The exception a failed state holds, or null. */
    Throwable exceptionOf(Object state);

    Object successOf(Object state);
}
