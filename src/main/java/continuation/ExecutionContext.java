package continuation;

/**
 * The context a task resumes in: the thread-local it fills on the resuming thread while the task
 * runs, or none (null).
 */
public class ExecutionContext {
    public final ThreadLocal<Object> threadLocal;

    public ExecutionContext(ThreadLocal<Object> threadLocal) {
        this.threadLocal = threadLocal;
    }
}
