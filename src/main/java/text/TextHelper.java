package text;

public final class TextHelper {
    private TextHelper() {
    }

    /** A builder holding the parts in order, for the caller to append more. */
    public static StringBuilder concatBuilder(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
