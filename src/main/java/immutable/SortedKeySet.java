package immutable;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * A set of keys in their natural order that cannot be changed once made.
 */
public final class SortedKeySet<T> implements Iterable<T> {
    private final TreeSet<T> keys;

    public SortedKeySet(Collection<T> keys) {
        this.keys = new TreeSet<>(keys);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableSet(keys).iterator();
    }
}
