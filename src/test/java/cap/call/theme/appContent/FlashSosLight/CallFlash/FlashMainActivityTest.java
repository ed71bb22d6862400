/*
 * Tests the app list for call flash. Launchable apps are loaded in the background and listed by
 * label, without the home app. Ticking one and pressing enable saves it as "Lock" in the default
 * preferences and sets "noti" to false. AsyncTask work runs inline and the main looper is drained,
 * so the list is complete once setup returns.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import applist.AppItem;
import cap.call.theme.R;

@RunWith(RobolectricTestRunner.class)
public class FlashMainActivityTest {

    /**
     * Builds a minimal ResolveInfo whose activity is pkg + ".Start", labelled with label, with
     * packageName set on both the activity and its ApplicationInfo.
     */
    private static ResolveInfo app(String pkg, String label) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Start";
        ri.activityInfo.nonLocalizedLabel = label;
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        return ri;
    }

    @Test
    public void listsLaunchableAppsAndMarksOneLock() {
        Application context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // com.home is also registered as a home-screen app, which is why it is absent from the
        // list of two below.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), app("com.home", "Home"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addResolveInfoForIntent(launcher, app("com.zeta", "Zeta"));
        pm.addResolveInfoForIntent(launcher, app("com.home", "Home"));
        pm.addResolveInfoForIntent(launcher, app("com.alpha", "Alpha"));
        // Runs AsyncTask bodies on the calling thread, so loading finishes during setup and the
        // idle below delivers the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        FlashMainActivity activity = Robolectric.buildActivity(FlashMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = activity.appList.getAdapter();
        assertEquals(2, adapter.getCount());
        // Alpha comes first although Zeta was added first, so the list is ordered by label; Zeta
        // is at position 1.
        assertEquals("Alpha", ((AppItem) adapter.getItem(0)).label);

        adapter.getView(1, null, activity.appList).findViewById(R.id.checkBoxEdit).performClick();
        activity.findViewById(R.id.enable).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default equals the key, so a missing entry fails the check; only an explicit "Lock"
        // passes.
        assertEquals("Lock", prefs.getString("com.zeta", "com.zeta"));
        assertFalse(prefs.getBoolean("noti", true));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
