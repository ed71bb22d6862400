package errors;

/** Thrown when a late-initialised property is read before it is set. */
public class LateinitAccessException extends RuntimeException {
    public LateinitAccessException(String message) {
        super(message);
    }
}
