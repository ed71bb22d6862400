package app.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayConversions {

    /** A new list of the array's elements in order. */
    public static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
