package app.layout;

import android.widget.RelativeLayout;

public class LayoutParamsFactory {

    /**
     * RelativeLayout params of the given size with one rule, e.g. CENTER_HORIZONTAL.
     */
    public static RelativeLayout.LayoutParams withRule(int width, int height, int verb) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(verb);
        return lp;
    }
}
