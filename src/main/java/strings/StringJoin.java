/*
 * Static helpers that join two or three strings in order; the private constructor blocks
 * instances.
 */
package strings;

public final class StringJoin {
    private StringJoin() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String surround(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }
}
