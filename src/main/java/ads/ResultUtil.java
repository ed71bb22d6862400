package ads;

/** Results that are either a value or a failure wrapping its exception. */
public final class ResultUtil {

    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    private ResultUtil() {
    }

    public static Object failure(Throwable exception) {
        return new Failure(exception);
    }
}
