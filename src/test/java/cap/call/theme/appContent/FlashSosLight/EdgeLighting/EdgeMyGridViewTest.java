/*
 * Checks EdgeMyGridView's measuring: a wrap-content height lays out every row whatever the
 * parent's bound, while any other height keeps the parent's AT_MOST bound.
 */
package cap.call.theme.appContent.FlashSosLight.EdgeLighting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EdgeMyGridViewTest {

    /**
     * Builds a grid 200 wide holding ten 50-pixel rows, measures it under an AT_MOST bound of 120,
     * and returns the measured height.
     */
    private int measuredHeight(int layoutHeight) {
        EdgeMyGridView grid = new EdgeMyGridView(RuntimeEnvironment.getApplication(), null);
        grid.setLayoutParams(new ViewGroup.LayoutParams(200, layoutHeight));
        grid.setAdapter(new ArrayAdapter<String>(grid.getContext(), 0, new String[10]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(200, 50));
                return row;
            }
        });
        grid.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.AT_MOST));
        return grid.getMeasuredHeight();
    }

    @Test
    public void wrapContentMeasuresEveryRowWhileOtherHeightsKeepTheParentBound() {
        // 500 is ten rows of 50, each on its own line, well past the 120 bound; match parent is
        // capped at exactly 120.
        assertEquals(500, measuredHeight(ViewGroup.LayoutParams.WRAP_CONTENT));
        assertEquals(120, measuredHeight(ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
