/*
 * Walks the app's start-up path screen by screen under Robolectric. Each pass builds the activity
 * named by the current intent, drains the main looper, and prints the screen's texts and any
 * showing dialog. It then grants any permission asked for and takes the app's next started
 * activity as the new intent. The loop stops when nothing is left or the intent names no
 * component, and the last activity reached is drawn into a bitmap and written out.
 */
package cap.call.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app with Robolectric as its host, as a tap on its icon does: the launcher activity in
 * a new task, then every activity the app starts in turn. Prints each screen reached with its
 * visible texts and saves the last one as target/launch.png. Not a test: run it with
 * mvn -B clean test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves this package's launcher activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Activity activity = null;
        while (intent != null && intent.getComponent() != null) {
            // setup() takes the activity through its start-up lifecycle; Class.forName throws if
            // the started component is not a class on the test class path.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Draining the main looper lets work the screen posted run before its texts are read.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("screen: " + activity.getClass().getName() + " " + texts(activity.getWindow().getDecorView(), new ArrayList<>())
                    + (dialog != null && dialog.isShowing() ? " dialog " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()) : ""));
            // A permission request is answered as the user allowing it.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                System.out.println("allow: " + String.join(", ", request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                // One PERMISSION_GRANTED per requested permission, so the result array matches the
                // permission array in length.
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Takes the next start request off Robolectric's queue, or null when the screen
            // started nothing, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout done during setup; a zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory, and its target directory
        // must exist or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: target/launch.png (" + activity.getClass().getSimpleName() + ")");
    }

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE is skipped with its
     * whole subtree, and empty TextViews add nothing; the same list is filled and returned.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
