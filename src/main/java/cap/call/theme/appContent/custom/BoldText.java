/*
 * A TextView that applies the medium font from assets with the bold style to every instance.
 */
package cap.call.theme.appContent.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the app's medium font, drawn bold.
 */
public class BoldText extends AppCompatTextView {

    public BoldText(Context context) {
        super(context);
        // Each view loads the font file anew. Both the code and XML constructors do this, so views
        // made either way look the same.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/sf-ui-display-medium-58646be638f96.otf"), Typeface.BOLD);
    }

    public BoldText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/sf-ui-display-medium-58646be638f96.otf"), Typeface.BOLD);
    }
}
