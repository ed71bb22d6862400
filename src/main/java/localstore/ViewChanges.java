package localstore;

import immutable.SortedKeySet;

import keys.DocKey;

/**
 * The documents a target's view started and stopped showing, and whether they came from cache.
 */
public final class ViewChanges {
    public final int targetId;
    public final SortedKeySet<DocKey> added;
    public final SortedKeySet<DocKey> removed;
    public final boolean fromCache;

    public ViewChanges(int targetId, SortedKeySet<DocKey> added, SortedKeySet<DocKey> removed, boolean fromCache) {
        this.targetId = targetId;
        this.added = added;
        this.removed = removed;
        this.fromCache = fromCache;
    }
}
