package continuation;

/** Something suspended that is resumed with a result (a value or a ResultUtil failure). */
public interface ResumeTarget {
    ExecutionContext getContext();

    void resumeWith(Object result);
}
