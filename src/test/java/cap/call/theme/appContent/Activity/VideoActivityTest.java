/*
 * Tests the theme gallery. It lists bundled themes plus downloaded files flagged in
 * "ProtectedApps" in a two-column grid with an ad row. Tapping a downloaded theme opens
 * ShowActivity with its path, while tapping any other downloads it first behind a progress dialog.
 * Downloads come from a local HttpServer, and background work is waited for with await, which
 * polls and drains the main looper. Further tests cover the manufacturer-specific autostart and
 * permission screens, results by request code, and picking then cropping a photo.
 */
package cap.call.theme.appContent.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.recording.BlurHelper;
import cap.call.theme.R;
import cap.call.theme.appContent.item.ItemTheme;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Started by serve when a test needs it and stopped after each test; it stays null in tests
     * that download nothing.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times at 20 ms, about six seconds, draining the main looper each round
        // so results posted from background threads are delivered.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** A downloaded theme: a file in the theme folder, flagged in "ProtectedApps". */
    private static File downloaded(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is the folder VideoActivity scans for downloaded themes; mkdirs creates it on first
        // use.
        File file = new File(BlurHelper.getStorageDirectory(context) + "/.theme/", name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        context.getSharedPreferences("ProtectedApps", 0).edit().putBoolean(name, true).commit();
        return file;
    }

    private static VideoActivity startWithThemes(int count) throws InterruptedException {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Waits until the adapter holds count themes and the loading dialog is closed, since the
        // list is filled asynchronously.
        await(() -> activity.themeAdapter.themes.size() == count && !activity.progressDialog.isShowing());
        return activity;
    }

    private static void tap(VideoActivity activity, String name) {
        List<String> names = new ArrayList<>();
        for (ItemTheme theme : activity.themeList) {
            names.add(theme.getName());
        }
        RecyclerView grid = activity.findViewById(R.id.themes_recyclerview);
        // Positions in themeList and in the grid line up, so the index found by name is the
        // adapter position to click. The row must already be bound, or
        // findViewHolderForAdapterPosition returns null.
        grid.findViewHolderForAdapterPosition(names.indexOf(name)).itemView.performClick();
    }

    /** Serves body for any path, announcing length bytes (more than body's: the download breaks off). */
    private String serve(byte[] body, int length) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void listsAssetThemesWithDownloadedOnesInAGridWithAnAdRowAndOpensADownloadedOneAtOnce() throws Exception {
        File neon = downloaded("Neon.mp4");
        File ocean = downloaded("Ocean.mp4");
        // Stray.mp4 sits in the folder without a flag, so it is left out and four themes remain:
        // Neon, Ocean, Sunset and Aurora.
        new File(neon.getParent(), "Stray.mp4").createNewFile();

        VideoActivity activity = startWithThemes(4);

        // The downloaded Ocean replaces th.json's; the asset themes follow sorted by name, descending.
        List<String> names = new ArrayList<>();
        for (ItemTheme theme : activity.themeList) {
            // Each name is paired with whether its thumbnail is empty: downloaded themes carry
            // none, asset themes do.
            names.add(theme.getName() + "|" + theme.getThumb().isEmpty());
        }
        assertTrue(names.containsAll(List.of("Neon|true", "Ocean|true", "Sunset|false", "Aurora|false")));
        assertEquals(List.of("Sunset|false", "Aurora|false"), names.subList(2, 4));
        assertEquals("http://localhost:8765/Sunset.mp4", activity.themeList.get(2).getLink());
        // Four themes and one ad row that spans both columns.
        RecyclerView grid = activity.findViewById(R.id.themes_recyclerview);
        // Five items: four themes plus one ad row, which sits at position 4.
        assertEquals(5, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // A theme cell takes one of the two spans, while the ad row at position 4 takes both.
        assertEquals(1, spans.getSpanSize(3));
        assertEquals(2, spans.getSpanSize(4));

        tap(activity, "Ocean");
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        // A theme already on disk opens at once, with its file path passed in the "data" extra.
        assertEquals(ocean.getPath(), show.getStringExtra("data"));
    }

    @Test
    public void tapDownloadsTheVideoWithProgressThenOpensShowActivityWithItsPath() throws Exception {
        byte[] video = "placeholder video".getBytes();
        String url = serve(video, video.length);
        // With no downloaded themes, the three asset themes are listed in descending name order:
        // Sunset, Ocean, Aurora, so index 0 is Sunset.
        VideoActivity activity = startWithThemes(3);
        // The link is pointed at the local server so the download completes without an outside
        // network.
        activity.themeList.get(0).link = url + "Sunset.mp4";

        tap(activity, "Sunset");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        File file = new File(activity.themeDirectory, "Sunset.mp4");
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(file.getPath(), show.getStringExtra("data"));
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        // The dialog ends at 100% with the loading message, then closes before ShowActivity
        // starts.
        assertEquals("100%", activity.progressDialog.progressText.getText().toString());
        assertEquals(activity.getString(R.string.loading), activity.progressDialog.messageView.getText().toString());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void failedDownloadDeletesThePartialFileAndOpensNothing() throws Exception {
        // The server declares 1000 bytes but sends 10, so the download breaks off partway.
        String url = serve(new byte[10], 1000);
        VideoActivity activity = startWithThemes(3);
        // Index 1 is Ocean in the descending order of the three asset themes.
        activity.themeList.get(1).link = url + "Ocean.mp4";

        tap(activity, "Ocean");
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Error downloading files, please check the path or network connection", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.themeDirectory, "Ocean.mp4").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void onAXiaomiTheAutostartThenTheMiuiGuideComeFirstAndReturningFromItsSettingsOpensTheTheme() throws Exception {
        // With this manufacturer value, a tap first shows an autostart dialog, and declining it
        // opens nothing.
        ShadowBuild.setManufacturer("xiaomi");
        File neon = downloaded("Neon.mp4");
        VideoActivity activity = startWithThemes(4);

        tap(activity, "Neon");
        Dialog autostart = ShadowDialog.getLatestDialog();
        activity.notOkButton.performClick();
        assertFalse(autostart.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Marking autostart done moves the flow on to the second guide. lastClickTime is zeroed so
        // the adapter's click guard does not drop this quick second tap.
        activity.prefs.edit().putString("autostart", "done").commit();
        activity.themeAdapter.lastClickTime = 0;
        tap(activity, "Neon");
        Dialog miui = ShadowDialog.getLatestDialog();
        assertNotSame(autostart, miui);
        activity.okButton.performClick();
        assertFalse(miui.isShowing());
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", editor.intent.getAction());
        // 225 is the request code whose result opens the pending theme; even a canceled result
        // does, and it records "mipermission" as done.
        assertEquals(225, editor.requestCode);

        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_CANCELED, null);
        assertEquals(neon.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("data"));
        assertEquals("done", activity.prefs.getString("mipermission", ""));
    }

    @Test
    public void anOkFromTheAutostartScreenOpensTheThemeButOneDeniedPermissionDoesNot() throws Exception {
        VideoActivity activity = startWithThemes(3);
        activity.selectedPath = "Neon.mp4";
        // 11114 is the autostart screen's request code: an OK result marks "autostart" done and
        // opens selectedPath as given.
        activity.onActivityResult(11114, Activity.RESULT_OK, new Intent());
        assertEquals("done", activity.prefs.getString("autostart", ""));
        assertEquals("Neon.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("data"));

        // Request code 2296 with one of two permissions denied starts nothing.
        activity.onRequestPermissionsResult(2296, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickedPhotoIsCroppedAndSavedAsThePhoto() throws Exception {
        VideoActivity activity = startWithThemes(3);
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        Bitmap big = Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            big.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        activity.findViewById(R.id.pickPhoto).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered with the file's Uri, after which the activity launches uCrop for
        // the crop.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop intent runs in a real UCropActivity so its result intent can be passed back as
        // the crop result.
        UCropActivity cropActivity = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropActivity).getResultIntent());

        String photo = activity.getSharedPreferences("preferences", 0).getString("photo", "");
        assertTrue(photo.startsWith(activity.photoDirectory) && photo.endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(photo);
        // The saved photo is 1500 by 1000: half the 3000 by 2000 source in each dimension, keeping
        // the 3:2 ratio, and stored under photoDirectory with a .jpg name.
        assertEquals(1500, saved.getWidth());
        assertEquals(1000, saved.getHeight());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }
}
