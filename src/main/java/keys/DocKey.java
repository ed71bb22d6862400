package keys;

/**
 * A document's key: its path, in path order.
 */
public final class DocKey implements Comparable<DocKey> {
    public final String path;

    public DocKey(String path) {
        this.path = path;
    }

    @Override
    public int compareTo(DocKey other) {
        return path.compareTo(other.path);
    }
}
