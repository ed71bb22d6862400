package fragmenthost;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragments a host holds, and the committed transactions not yet run.
 */
public class FragmentRegistry {
    public final List<HostedFragment> added = new ArrayList<>();
    public final List<PendingTransaction> pending = new ArrayList<>();

    /** The last fragment added under the tag, or null. */
    public HostedFragment findByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            HostedFragment fragment = added.get(i);
            if (tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    /** Runs the committed transactions now; state loss is allowed since nothing here is saved. */
    public void executePending(boolean allowStateLoss) {
        List<PendingTransaction> transactions = new ArrayList<>(pending);
        pending.clear();
        for (PendingTransaction transaction : transactions) {
            transaction.execute();
        }
    }

    /** Nothing here postpones a transaction, so there is none to force through. */
    public void flushPostponed() {
    }

    public void dispatchStop() {
        for (HostedFragment fragment : new ArrayList<>(added)) {
            fragment.onStop();
        }
    }
}
