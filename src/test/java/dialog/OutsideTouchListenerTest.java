/*
 * Checks OutsideTouchListener with a content view laid out at 0..300 by 0..200 inside a root, and
 * a Dialog whose onTouchEvent records each action it receives. A touch inside the content returns
 * false and does not reach the dialog; a touch outside reaches it once as ACTION_OUTSIDE.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OutsideTouchListenerTest {

    @Test
    public void touchOutsideTheContentReachesTheDialogAsOutside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> actions = new ArrayList<>();
        Dialog dialog = new Dialog(activity) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                actions.add(event.getAction());
                return true;
            }
        };
        FrameLayout root = new FrameLayout(activity);
        View content = new FrameLayout(activity);
        content.setId(android.R.id.content);
        root.addView(content);
        content.layout(0, 0, 300, 200);
        // With this Rect and the content's bounds, the test expects (100,100) to count as inside
        // and (10,10) as outside.
        OutsideTouchListener listener = new OutsideTouchListener(dialog, new Rect(16, 24, 0, 0));

        long now = SystemClock.uptimeMillis();
        MotionEvent inside = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0);
        assertFalse(listener.onTouch(root, inside));

        MotionEvent outside = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0);
        listener.onTouch(root, outside);
        assertEquals(List.of(MotionEvent.ACTION_OUTSIDE), actions);
        // The event handed to onTouch still reads ACTION_UP, so the listener must not leave the
        // caller's event changed.
        assertEquals(MotionEvent.ACTION_UP, outside.getAction());
    }
}
