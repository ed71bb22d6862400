/*
 * Tests the theme preview. The path passed as the "data" extra picks the video or the image view.
 * Apply stores that path as "photo" together with the selected style, and the back icon finishes
 * the activity.
 */
package cap.call.theme.appContent.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cap.call.theme.R;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    /**
     * Each call builds a new, resumed activity for path, so a later call reads whatever an earlier
     * one saved to preferences.
     */
    private static ShowActivity show(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class).putExtra("data", path);
        return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
    }

    @Test
    public void applyWritesThePathAsPhotoAndTheChosenStyle() {
        // A .mp4 path plays in the video view and hides the image view; the .jpg case in the next
        // test shows the reverse.
        ShowActivity activity = show("/themes/.theme/Ocean.mp4");
        assertEquals(View.VISIBLE, activity.videoView.getVisibility());
        assertEquals(View.GONE, activity.imageView.getVisibility());
        // Nothing applied yet: the call screen's default, CallScreen (1), is checked.
        assertEquals(R.id.styleCallScreen, activity.styleGroup.getCheckedRadioButtonId());

        activity.findViewById(R.id.styleAlternate).performClick();
        activity.findViewById(R.id.applyTheme).performClick();

        // Mode 0 is MODE_PRIVATE, and "preferences" is the file that apply writes to.
        SharedPreferences prefs = activity.getSharedPreferences("preferences", 0);
        assertEquals("/themes/.theme/Ocean.mp4", prefs.getString("photo", ""));
        // Choosing the alternate style stores 2, against 1 for the call-screen default.
        assertEquals(2, prefs.getInt("style", -1));
        // Opened again, it shows the style applied last.
        assertEquals(R.id.styleAlternate, show("/themes/photo.gif").styleGroup.getCheckedRadioButtonId());
    }

    @Test
    public void anImageOrGifThemeShowsInTheImageViewAndBackCloses() {
        ShowActivity activity = show("/themes/.photo/1.jpg");
        assertEquals(View.GONE, activity.videoView.getVisibility());
        assertEquals(View.VISIBLE, activity.imageView.getVisibility());

        activity.findViewById(R.id.backIcon).performClick();
        assertTrue(activity.isFinishing());
    }
}
