package asserts;

/**
 * Internal consistency checks: a failed one is a bug, not a user error.
 */
public final class Checks {

    public static void verify(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, args));
        }
    }
}
