/*
 * Bundles one of several deferred actions into a single Runnable. The constructor stores two
 * operands and an integer kind. run() switches on the kind, casts the operands to the types that
 * case expects and performs the action. Kinds 0 to 3 deliver a fragment violation to a listener,
 * attach a callback to a stop-observer fragment, apply view reference changes to a local store,
 * and run a command before freeing an executor slot. Any other kind does a blocking image download
 * and settles a task with the result. Callers must pair each kind with operands of the matching
 * types, or run() throws ClassCastException.
 */
package fragment;

import android.graphics.Bitmap;

import asserts.Checks;

import executors.BoundedExecutor;

import fragmenthost.FragmentRegistry;
import fragmenthost.HostActivity;
import fragmenthost.PendingTransaction;

import imaging.ImageFetch;

import immutable.SortedKeySet;

import keys.DocKey;

import lifecyclescope.ActivityStopScope;

import localstore.LocalCacheStore;
import localstore.TargetRecord;
import localstore.ViewChanges;

import tasks.TaskSource;

import java.util.Iterator;
import java.util.List;

public final class DispatchRunnable implements Runnable {

    /**
     * The meaning of these operands depends on kind. They are cast only inside run(), so the
     * constructor accepts any pair of objects.
     */
    public final Object first;
    public final Object second;

    /**
     * Selects the case in run(). Values 0 to 3 are separate actions; every other value, including
     * negatives, falls through to the image download.
     */
    public final int kind;

    public DispatchRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;

        switch (i) {
            case 0:
                FragmentChecks.CheckPolicy policy = (FragmentChecks.CheckPolicy) obj;
                FragmentException violation = (FragmentException) obj2;
                // Passes the violation straight to the policy's listener, on whichever thread runs
                // this.
                policy.listener.onViolation(violation);
                return;
            case 1:
                HostActivity activity = (HostActivity) obj;
                Runnable callback = (Runnable) obj2;
                // Looks for an observer fragment already registered under the fixed tag.
                ActivityStopScope.StopObserverFragment observer = ActivityStopScope.castFragment(
                        ActivityStopScope.StopObserverFragment.class,
                        activity.getSupportFragmentManager().findByTag("FirestoreOnStopObserverSupportFragment"),
                        "FirestoreOnStopObserverSupportFragment");

                // An observer that is missing, or is already being removed, is replaced with a new
                // one, so the callback never lands on a fragment on its way out.
                if (observer == null || observer.removing) {
                    observer = new ActivityStopScope.StopObserverFragment();
                    FragmentRegistry supportFragmentManager = activity.getSupportFragmentManager();
                    PendingTransaction transaction = new PendingTransaction(supportFragmentManager);
                    transaction.addOperation(0, observer, "FirestoreOnStopObserverSupportFragment", PendingTransaction.OP_ADD);
                    // Commits the add and then has the registry execute pending and postponed work
                    // right away, so the new observer is in place before its callback list is
                    // filled.
                    transaction.commitAllowingLoss();
                    FragmentRegistry fragments = activity.getSupportFragmentManager();
                    fragments.executePending(true);
                    fragments.flushPostponed();
                }

                ActivityStopScope.RunnableList callbacks = observer.callbacks;
                // Callbacks are appended while holding the list's own monitor.
                synchronized (callbacks) {
                    callbacks.runnables.add(callback);
                }
                return;
            case 2:
                LocalCacheStore store = (LocalCacheStore) obj;
                List<ViewChanges> list = (List<ViewChanges>) obj2;
                for (ViewChanges changes : list) {
                    int targetId = changes.targetId;
                    // For each view change, the added keys gain references for the target. Each
                    // removed key is then dropped from the persistence reference delegate before
                    // the view references for that target are removed.
                    store.viewReferences.addReferences(changes.added, targetId);
                    SortedKeySet<DocKey> removed = changes.removed;
                    Iterator<DocKey> it = removed.iterator();
                    while (it.hasNext()) {
                        store.persistence.referenceDelegate().removeReference(it.next());
                    }
                    store.viewReferences.removeReferences(removed, targetId);
                    // Only changes not served from cache advance the target's limbo-free version
                    // to its current snapshot version. The record is replaced in targetsById, not
                    // mutated.
                    if (!changes.fromCache) {
                        TargetRecord targetRecord = store.targetsById.get(targetId);
                        // An id missing from targetsById fails verification instead of writing a
                        // record.
                        Checks.verify(targetRecord != null, "Can't set limbo-free snapshot version for unknown target: %s", Integer.valueOf(targetId));
                        TargetRecord updatedRecord = targetRecord.withLimboFreeVersion(targetRecord.snapshotVersion);
                        store.targetsById.put(targetId, updatedRecord);
                    }
                }
                return;
            case 3:
                BoundedExecutor executor = (BoundedExecutor) obj;
                Runnable command = (Runnable) obj2;
                // The semaphore slot is released only after the command returns, so each finished
                // command gives one slot back.
                command.run();
                executor.slots.release();
                return;
            default:
                ImageFetch fetch = (ImageFetch) obj;
                TaskSource source = (TaskSource) obj2;
                try {
                    // Blocks the running thread until the download ends. Any Exception is passed
                    // to the task as a failure instead of escaping run().
                    Bitmap bitmap = fetch.downloadBlocking();
                    source.task.complete(bitmap);
                } catch (Exception e) {
                    source.task.fail(e);
                }
                return;
        }
    }
}
