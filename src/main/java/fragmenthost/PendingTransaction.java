package fragmenthost;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations on a registry, run together once committed and executed.
 */
public class PendingTransaction {
    public static final int OP_ADD = 1;

    public final FragmentRegistry registry;
    public final List<HostedFragment> added = new ArrayList<>();

    public PendingTransaction(FragmentRegistry registry) {
        this.registry = registry;
    }

    /** Container 0 means the fragment has no view; only adding (OP_ADD) is an operation here. */
    public void addOperation(int containerViewId, HostedFragment fragment, String tag, int opcmd) {
        fragment.tag = tag;
        if (opcmd == OP_ADD) {
            added.add(fragment);
        }
    }

    public void commitAllowingLoss() {
        registry.pending.add(this);
    }

    void execute() {
        registry.added.addAll(added);
    }
}
