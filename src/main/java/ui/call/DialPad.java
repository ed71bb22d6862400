/*
 * Builds a dial pad as a vertical stack of rows. Each row is a horizontal LinearLayout with weight
 * sum 4 that holds key cells of weight 1. Each key cell's view id is its key value plus 60, and a
 * single click handler maps the clicked id back to star, hash, a hide action or a digit string
 * sent to resultListener. The hide key hides the pad with a slide-down animation; showing it is up
 * to the owner.
 */
package ui.call;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import callbase.PadResultListener;

import cap.call.theme.R;
import cap.call.theme.appContent.custom.BoldText;

import app.recording.BlurHelper;

@SuppressWarnings("ConstantConditions")
public class DialPad extends LinearLayout implements View.OnClickListener {
    public PadResultListener resultListener;

    public DialPad(Context context) {
        super(context);
        // Registering the pad as its own listener makes it clickable, so taps on its background
        // stop here and are then ignored by onClick.
        this.setOnClickListener(this);
        setBackgroundColor(Color.WHITE);
        // Uses the same width unit as the call screen. On a 1080-pixel screen it is 180, giving 90
        // top padding, 225 bottom padding and the hide key height.
        int height = (int) (((getResources().getDisplayMetrics().widthPixels * 16.7) / 100));
        setPadding(0, (height / 2), 0, (height * 5 / 4));
        setOrientation(VERTICAL);

        // Three keys of weight 1 against a weight sum of 4 each take a quarter of the row; the
        // unused quarter is split by the centre gravity.
        LinearLayout ll = createRow();
        addKey(ll, 1);
        addKey(ll, 2);
        addKey(ll, 3);

        ll = createRow();
        addKey(ll, 4);
        addKey(ll, 5);
        addKey(ll, 6);

        ll = createRow();
        addKey(ll, 7);
        addKey(ll, 8);
        addKey(ll, 9);

        ll = createRow();
        // -1 and -2 stand for star and hash. Their ids, 59 and 58, stay clear of the digit ids 60
        // to 69.
        addKey(ll, -1);
        addKey(ll, 0);
        addKey(ll, -2);

        ll = createRow();
        // A weight-2 spacer fills half of the last row, so the hide key (-3, id 57) lines up under
        // the third column of the rows above.
        View v = new View(getContext());
        LayoutParams par = new LayoutParams(0, height, 2);
        ll.addView(v, par);
        addKey(ll, -3);
    }


    /**
     * Adds one key cell to a row. The cell, not its label, receives clicks.
     */
    public final void addKey(LinearLayout ll, final int i) {
        LinearLayout ll2 = new LinearLayout(getContext());
        ll2.setOnClickListener(this);
        ll2.setOrientation(VERTICAL);
        ll2.setGravity(Gravity.CENTER_HORIZONTAL);
        // key views carry their value offset by 60 so onClick can recover it
        ll2.setId(i + 60);
        int padding = BlurHelper.dpToPx(3, getContext());
        ll2.setPadding(padding, padding, padding, padding);
        LayoutParams par = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        ll.addView(ll2, par);
        TextView tv = new BoldText(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tv.setTextColor(Color.BLACK);


        // -1 and -2 show their symbol. Any other negative value gets a small hide label one width
        // unit tall with no selector background. Non-negative values show the number itself.
        if (i == -1) {
            tv.setText("*");
            ll2.setBackgroundResource(R.drawable.sel_tran);
            LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll2.addView(tv, param);
        } else if (i == -2) {
            tv.setText("#");
            ll2.setBackgroundResource(R.drawable.sel_tran);

            LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll2.addView(tv, param);
        } else if (i < 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            tv.setText(getResources().getString(R.string.hide));
            tv.setGravity(Gravity.CENTER);
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (((getResources().getDisplayMetrics().widthPixels * 16.7) / 100)));
            ll2.addView(tv, param);
        } else {
            ll2.setBackgroundResource(R.drawable.sel_tran);
            tv.setText("" + i);
            LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll2.addView(tv, param);
        }
    }

    public final LinearLayout createRow() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        ll.setWeightSum(4);
        LayoutParams par = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(ll, par);
        return ll;
    }

    @Override
    public void onClick(View v) {
        if (v != this)
            switch (v.getId()) {
                case 59:
                    resultListener.onPadResult("*");
                    break;
                case 58:
                    resultListener.onPadResult("#");
                    break;
                case 57:
                    setVisibility(GONE);
                    // Hiding sets the pad GONE and then starts the slide-down animation.
                    startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_down));
                    break;
                default:
                    // For digits, the id minus 60 gives "0" to "9". resultListener must be set
                    // before any key is clicked, or this throws NullPointerException.
                    resultListener.onPadResult(String.valueOf(v.getId() - 60));
                    break;

            }

    }


    public void setPadResultListener(PadResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
