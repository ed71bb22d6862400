/*
 * A GridView that, when its height is wrap_content, measures against an AT_MOST limit large enough
 * for every row, so it reports the height of all its content. Any other height setting is measured
 * exactly as the parent asked.
 */
package cap.call.theme.appContent.FlashSosLight.EdgeLighting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class EdgeMyGridView extends GridView {

    public EdgeMyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // the largest size a MeasureSpec can hold
       int expandSpec;
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Shifting right by 2 keeps the size within the 30 bits left after the two mode bits,
            // so the mode is not corrupted.
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        } else {
            // A fixed or match_parent height keeps the spec the parent passed in.
            expandSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    }
