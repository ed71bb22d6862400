/*
 * Exercises DispatchRunnable by building it with different argument pairs and a trailing int (0,
 * 1, 2 or 4), then calling run() directly on the test thread. The cases cover passing a fragment
 * violation to a check policy's listener and attaching a stop observer fragment that runs queued
 * callbacks when the activity stops. They also cover moving view references and limbo-free
 * versions in a LocalCacheStore, and loading an image into a TaskSource. One test checks
 * BoundedExecutor's permit accounting on its own.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import executors.BoundedExecutor;
import fragmenthost.HostActivity;
import fragmenthost.HostedFragment;
import imaging.ImageFetch;
import immutable.SortedKeySet;
import keys.DocKey;
import lifecyclescope.ActivityStopScope;
import localstore.LocalCacheStore;
import localstore.TargetRecord;
import localstore.ViewChanges;
import tasks.TaskSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * Lookups below find the observer fragment by this exact tag.
     */
    private static final String OBSERVER_TAG = "FirestoreOnStopObserverSupportFragment";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void violationReachesThePolicyListener() {
        List<FragmentException> heard = new ArrayList<>();
        FragmentException violation = new ReusedFragmentException(new HostedFragment(), "f0");
        new DispatchRunnable(new FragmentChecks.CheckPolicy(heard::add), violation, 0).run();
        assertEquals(List.of(violation), heard);
    }

    @Test
    public void stopObserverIsAddedOnceAndRunsItsCallbacksOnStop() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        int[] runs = {0};
        // The cast gives the lambda a target type for the constructor call.
        new DispatchRunnable(activity, (Runnable) () -> runs[0]++, 1).run();
        HostedFragment observer = activity.getSupportFragmentManager().findByTag(OBSERVER_TAG);
        new DispatchRunnable(activity, (Runnable) () -> runs[0]++, 1).run();
        // A second run reuses the existing observer rather than adding another, and neither
        // callback has run yet.
        assertSame(observer, activity.getSupportFragmentManager().findByTag(OBSERVER_TAG));
        assertEquals(0, runs[0]);

        controller.stop();
        assertEquals(2, runs[0]);
        // After restarting, a second stop runs nothing, so callbacks run once and are then
        // dropped.
        controller.restart().stop();
        assertEquals(2, runs[0]);

        // Once the old observer is marked as being removed, run adds a new one instead of reusing
        // it.
        observer.removing = true;
        new DispatchRunnable(activity, (Runnable) () -> runs[0]++, 1).run();
        assertNotSame(observer, activity.getSupportFragmentManager().findByTag(OBSERVER_TAG));
    }

    private static SortedKeySet<DocKey> keys(String... paths) {
        List<DocKey> keys = new ArrayList<>();
        for (String path : paths) {
            keys.add(new DocKey(path));
        }
        return new SortedKeySet<>(keys);
    }

    @Test
    public void localViewChangesMoveReferencesAndTheLimboFreeVersion() {
        List<String> released = new ArrayList<>();
        // Each key the store releases is recorded by path, so the test can see which references
        // were dropped.
        LocalCacheStore store = new LocalCacheStore(() -> key -> released.add(key.path));
        store.viewReferences.addReferences(keys("docs/c"), 7);
        store.targetsById.put(7, new TargetRecord(5, 0));
        store.targetsById.put(8, new TargetRecord(9, 0));

        // Per the assertions, target 7 gains docs/a and docs/b and loses docs/c, and its
        // limbo-free version takes its record's first value, 5. Target 8, whose change carries
        // true, keeps limbo-free version 0 even though its record holds 9.
        new DispatchRunnable(store, List.of(new ViewChanges(7, keys("docs/a", "docs/b"), keys("docs/c"), false),
                new ViewChanges(8, keys(), keys(), true)), 2).run();
        List<String> referenced = new ArrayList<>();
        for (DocKey key : store.viewReferences.keysByTarget.get(7)) {
            referenced.add(key.path);
        }
        assertEquals(List.of("docs/a", "docs/b"), referenced);
        assertEquals(List.of("docs/c"), released);
        assertEquals(5, store.targetsById.get(7).limboFreeVersion);
        assertEquals(0, store.targetsById.get(8).limboFreeVersion);

        DispatchRunnable unknownTarget = new DispatchRunnable(store, List.of(new ViewChanges(3, keys(), keys(), false)), 2);
        // A change for target 3, which is absent from targetsById, fails with an AssertionError
        // naming it.
        AssertionError error = assertThrows(AssertionError.class, unknownTarget::run);
        assertTrue(error.getMessage().endsWith("unknown target: 3"));
    }

    @Test
    public void boundedExecutorReleasesTheSlotOnceTheCommandRan() {
        List<Runnable> handedOn = new ArrayList<>();
        BoundedExecutor executor = new BoundedExecutor(1, handedOn::add);
        int[] runs = {0};
        executor.execute(() -> runs[0]++);
        // The permit is taken at execute, before the command runs, since handedOn only stores the
        // wrapper.
        assertEquals(0, executor.slots.availablePermits());

        handedOn.get(0).run();
        assertEquals(1, runs[0]);
        // Running the handed-on wrapper both runs the command and gives the permit back.
        assertEquals(1, executor.slots.availablePermits());
    }

    @Test
    public void imageFetchCompletesOrFailsTheTask() throws Exception {
        File png = folder.newFile("dot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 2x2 PNG is written so decoding has a valid file.
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TaskSource<Bitmap> loaded = new TaskSource<>();
        new DispatchRunnable(new ImageFetch(png.toURI().toURL()), loaded, 4).run();
        assertNotNull(loaded.task.result);

        TaskSource<Bitmap> missing = new TaskSource<>();
        new DispatchRunnable(new ImageFetch(new File(folder.getRoot(), "none.png").toURI().toURL()), missing, 4).run();
        // A missing file still completes the task, with an exception rather than a result.
        assertTrue(missing.task.done);
        assertNotNull(missing.task.exception);
    }
}
