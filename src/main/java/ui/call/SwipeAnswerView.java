/*
 * Lays out the incoming-call swipe panel. A SwipeButton one width unit wide spans the full height
 * in the centre. A dimmed answer hint sits near the top and a reject hint near the bottom. The
 * swipe listener is passed straight to the button, so this view adds no input handling of its own.
 */
package ui.call;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import callbase.SwipeCallListener;

import cap.call.theme.R;
import cap.call.theme.appContent.custom.MediumText;

import app.layout.LayoutParamsFactory;

public class SwipeAnswerView extends RelativeLayout {
    public SwipeButton answerButton;

    public SwipeAnswerView(Context context) {
        super(context);
        answerButton = new SwipeButton(getContext());
        answerButton.setId(123321);
        // Uses the same width unit as the call screen. A quarter of it is the label margin from
        // the top and bottom edges, 45 pixels on a 1080-pixel screen.
        int width = (int) (((getResources().getDisplayMetrics().widthPixels * 16.7) / 100));
        RelativeLayout.LayoutParams pa = LayoutParamsFactory.withRule(width, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.CENTER_HORIZONTAL);
        addView(answerButton, pa);


        MediumText answerHint = createLabel(getResources().getString(R.string.swipe_up_to_answer));
        RelativeLayout.LayoutParams par = LayoutParamsFactory.withRule(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL);
        par.setMargins(0, width / 4, 0, 0);
        addView(answerHint, par);

        MediumText rejectHint = createLabel(getResources().getString(R.string.swipe_down_to_reject));
        RelativeLayout.LayoutParams par2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        par2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        par2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        par2.setMargins(0, 0, 0, width / 4);
        addView(rejectHint, par2);


    }

    /**
     * Shared style for both hint labels: white at 80 percent alpha, 9 sp.
     */
    public final MediumText createLabel(String text) {
        MediumText tv = new MediumText(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setAlpha(0.8f);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        return tv;
    }

    /**
     * Passes the listener through to answerButton instead of storing it here.
     */
    public void setSwipeCallListener(SwipeCallListener listener) {
        answerButton.setSwipeCallListener(listener);
    }
}
