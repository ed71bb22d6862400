package app.collections;

import java.util.Collection;

public final class IterableSizes {

    /** The size of a collection; for any other iterable, whose size is unknown, the default. */
    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
