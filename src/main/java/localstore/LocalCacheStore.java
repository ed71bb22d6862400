/*
 * Keeps the local cache's state for each target: a TargetRecord per target id, and in
 * viewReferences the document keys each target's view refers to, ordered by DocKey path. It also
 * holds the Persistence whose ReferenceDelegate drops a key's reference.
 */
package localstore;

import android.util.SparseArray;

import immutable.SortedKeySet;

import keys.DocKey;

import java.util.TreeSet;

/**
 * The local cache's record of the targets, and of the documents their views refer to.
 */
public final class LocalCacheStore {

    public interface ReferenceDelegate {
        void removeReference(DocKey key);
    }

    public interface Persistence {
        ReferenceDelegate referenceDelegate();
    }

    /** The keys each target's view refers to. */
    public static final class ReferenceSet {
        public final SparseArray<TreeSet<DocKey>> keysByTarget = new SparseArray<>();

        public void addReferences(SortedKeySet<DocKey> keys, int targetId) {
            TreeSet<DocKey> targetKeys = keysByTarget.get(targetId);
            // A target's key set is made on its first add, so a new target needs no setup.
            // Re-adding a key keeps one copy.
            if (targetKeys == null) {
                targetKeys = new TreeSet<>();
                keysByTarget.put(targetId, targetKeys);
            }
            for (DocKey key : keys) {
                targetKeys.add(key);
            }
        }

        public void removeReferences(SortedKeySet<DocKey> keys, int targetId) {
            TreeSet<DocKey> targetKeys = keysByTarget.get(targetId);
            // Removing from a target that was never added does nothing, and a set emptied here
            // stays mapped. For example, adding a and b to target 2, then removing b and c, leaves
            // a.
            if (targetKeys != null) {
                for (DocKey key : keys) {
                    targetKeys.remove(key);
                }
            }
        }
    }

    public final Persistence persistence;
    public final ReferenceSet viewReferences = new ReferenceSet();
    public final SparseArray<TargetRecord> targetsById = new SparseArray<>();

    public LocalCacheStore(Persistence persistence) {
        this.persistence = persistence;
    }
}
