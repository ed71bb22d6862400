/*
 * Tests how GradientBorderView turns the saved preferences into drawn border paths. Preferences
 * are committed first, then the view is drawn into a bitmap canvas, and the shadow canvas shows
 * each path's paint in the order it was drawn.
 */
package app.edge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class GradientBorderViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Every colour is distinct, so a path's colour shows which saved slot it came from.
     */
    private final int[] saved = {0xFF000001, 0xFF000002, 0xFF000003, 0xFF000004, 0xFF000005, 0xFF000006};

    /**
     * Builds a fresh 200 by 400 view at the given phase for each draw, so it reads the preferences
     * as they are at that moment.
     */
    private ShadowCanvas draw(int phase) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888));
        new GradientBorderView(app, 200, 400, phase).draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void paintsTheSavedColoursMovedByPhaseInTheRunDirection() {
        // "border" sets the stroke width, and cl1 to cl6 hold the six gradient colours.
        SharedPreferences.Editor editor = prefs.edit().putInt("border", 12);
        for (int i = 0; i < 6; i++) {
            editor.putInt("cl" + (i + 1), saved[i]);
        }
        editor.commit();

        ShadowCanvas canvas = draw(2);
        assertEquals(6, canvas.getPathPaintHistoryCount());
        for (int i = 0; i < 6; i++) {
            // With phase 2, path i takes colour (i + 2) mod 6: path 0 gets cl3, and path 4 wraps
            // around to cl1.
            assertEquals(saved[(i + 2) % 6], canvas.getDrawnPathPaint(i).getColor());
        }
        assertEquals(12f, canvas.getDrawnPathPaint(0).getStrokeWidth(), 0);

        // Turning "run" off reverses the shift: path 0 gets (0 - 2) mod 6 = 4, so cl5, and path 2
        // gets cl1.
        prefs.edit().putBoolean("run", false).commit();
        canvas = draw(2);
        assertEquals(saved[4], canvas.getDrawnPathPaint(0).getColor());
        assertEquals(saved[0], canvas.getDrawnPathPaint(2).getColor());
    }

    @Test
    public void solidColourPaintsOneBorderInBgcolor() {
        // The solid option replaces the six paths with a single path in bgcolor, whatever the
        // phase.
        prefs.edit().putBoolean("solidcolr", true).putInt("bgcolor", 0xFF123456).commit();
        ShadowCanvas canvas = draw(3);
        assertEquals(1, canvas.getPathPaintHistoryCount());
        assertEquals(0xFF123456, canvas.getDrawnPathPaint(0).getColor());
    }
}
