package tasks;

/**
 * The producer's side of a task: it completes the task with a result or fails it.
 */
public final class TaskSource<T> {

    public static final class Task<T> {
        public boolean done;
        public T result;
        public Exception exception;

        public void complete(T value) {
            result = value;
            done = true;
        }

        public void fail(Exception e) {
            exception = e;
            done = true;
        }
    }

    public final Task<T> task = new Task<>();
}
