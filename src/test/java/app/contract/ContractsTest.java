/*
 * Tests the permission-request and start-for-result contracts under Robolectric. It covers how
 * each contract builds its Intent, how result codes and extras are turned into a map or an
 * ActivityOutcome, and when the permission contract can answer at once without launching anything.
 */
package app.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.result.ActivityOutcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContractsTest {
    /**
     * This key names the asked permissions in both the request Intent and the result Intent.
     */
    private static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    private final Application app = RuntimeEnvironment.getApplication();
    private final RequestMultiplePermissions permissions = new RequestMultiplePermissions();
    /**
     * CAMERA appears twice, so the tests also show what happens to duplicate names.
     */
    private final String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    @Test
    public void requestMultiplePermissionsBuildsTheIntentAndPairsTheResults() {
        Intent intent = permissions.createIntent(app, asked);
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.getAction());
        // The asked array is put into the Intent as the same instance, not a copy.
        assertSame(asked, intent.getStringArrayExtra(EXTRA_PERMISSIONS));

        // There are three names but only two grant codes, so the pairing below runs only as far as
        // the shorter array.
        Intent result = new Intent().putExtra(EXTRA_PERMISSIONS, new String[]{"a", "b", "c"})
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[]{0, -1});
        Map<?, ?> granted = (Map<?, ?>) permissions.parseResult(Activity.RESULT_OK, result);
        // 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED, which is why "a"
        // maps to true and "b" to false, while "c" has no code and is left out.
        assertEquals(List.of("a", "b"), new ArrayList<>(granted.keySet()));
        assertEquals(List.of(true, false), new ArrayList<>(granted.values()));

        // A cancelled result gives an empty map, even when the extras are present.
        assertTrue(((Map<?, ?>) permissions.parseResult(Activity.RESULT_CANCELED, result)).isEmpty());
        Intent noGrants = new Intent().putExtra(EXTRA_PERMISSIONS, new String[]{"a"});
        // A result that has names but no grant codes also gives an empty map.
        assertTrue(((Map<?, ?>) permissions.parseResult(Activity.RESULT_OK, noGrants)).isEmpty());
    }

    @Test
    public void requestMultiplePermissionsAnswersAtOnceOnlyWhenAllAreGranted() {
        // An empty request is answered at once with an empty map.
        assertTrue(((Map<?, ?>) permissions.getSynchronousResult(app, new String[0]).value).isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Null means the request has to be launched, because RECORD_AUDIO is not granted yet.
        assertNull(permissions.getSynchronousResult(app, asked));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Map<?, ?> all = (Map<?, ?>) permissions.getSynchronousResult(app, asked).value;
        // With every permission granted the map is returned at once, and the duplicate CAMERA
        // collapses into one key in the order the names were first asked.
        assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), new ArrayList<>(all.keySet()));
        assertEquals(List.of(true, true), new ArrayList<>(all.values()));
    }

    @Test
    public void startActivityForResultPassesTheIntentAndWrapsTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartActivityForResult contract = new StartActivityForResult();
        Intent request = new Intent(Intent.ACTION_PICK);
        // createIntent returns the caller's Intent unchanged.
        assertSame(request, contract.createIntent(activity, request));
        activity.startActivityForResult(contract.createIntent(activity, request), 7);

        // Robolectric records the activity started for a result, so the action and request code
        // can be checked without a real target.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(7, started.requestCode);
        Intent data = new Intent().putExtra("picked", 3);
        // parseResult wraps the code and the data Intent as they are, without reading any extras.
        ActivityOutcome outcome = contract.parseResult(Activity.RESULT_OK, data);
        assertEquals(Activity.RESULT_OK, outcome.resultCode);
        assertSame(data, outcome.data);
    }
}
