package builders;

public final class BuilderUtil {
    private BuilderUtil() {
    }

    /** A builder holding label, value and suffix, for the caller to append more. */
    public static StringBuilder labeledBuilder(String label, int value, String suffix) {
        return new StringBuilder().append(label).append(value).append(suffix);
    }
}
