/*
 * Checks that a constraint helper with visibility and elevation set in XML passes both to the
 * views it references when the layout runs. It also checks that a helper with neither attribute
 * changes nothing, even while the helper itself is gone.
 */
package app.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisibilityElevationHelperTest {

    @Test
    public void attachCopiesVisibilityAndAddsElevationOnceDespiteLaterLayouts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout layout = new ConstraintLayout(activity);
        View referenced = new View(activity);
        referenced.setId(View.generateViewId());
        // The view starts at translation Z 1, so adding the helper's 4px elevation once gives the
        // 5 asserted below.
        referenced.setTranslationZ(1f);
        View other = new View(activity);
        other.setId(View.generateViewId());
        layout.addView(referenced);
        layout.addView(other);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.visibility, "invisible")
                .addAttribute(android.R.attr.elevation, "4px")
                .build();
        VisibilityElevationHelper helper = new VisibilityElevationHelper(activity, attrs) { };
        helper.setReferencedIds(new int[]{referenced.getId()});
        // A helper with neither attribute in XML leaves its views alone, whatever its own state.
        VisibilityElevationHelper plain = new VisibilityElevationHelper(activity, null) { };
        plain.setVisibility(View.GONE);
        plain.setReferencedIds(new int[]{other.getId()});

        layout.addView(helper);
        layout.addView(plain);
        activity.setContentView(layout);
        // Three forced measure and layout passes: if elevation were added on every pass, the
        // referenced view would reach 1 + 3 × 4 = 13 instead of 5.
        for (int i = 0; i < 3; i++) {
            layout.requestLayout();
            layout.measure(0, 0);
            layout.layout(0, 0, 100, 100);
        }

        assertEquals(View.INVISIBLE, referenced.getVisibility());
        assertEquals(5f, referenced.getTranslationZ(), 0f);
        // The plain helper's GONE state is not copied, and no elevation is added.
        assertEquals(View.VISIBLE, other.getVisibility());
        assertEquals(0f, other.getTranslationZ(), 0f);
    }
}
