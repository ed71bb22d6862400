package styleables;

import androidx.constraintlayout.widget.R;

/**
 * ConstraintLayout's styleables as the app's helpers read them.
 */
public class ConstraintStyleables {

    // ConstraintLayout's Layout styleable
    public static final int[] layoutAttrs = R.styleable.ConstraintLayout_Layout;
}
