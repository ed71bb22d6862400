package util;

public class PathUtils {

    /**
     * Joins the parts in order, as they are, into one path.
     */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
