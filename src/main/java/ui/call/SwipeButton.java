package ui.call;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import callbase.SwipeCallListener;

import cap.call.theme.R;

/**
 * The answer button of SwipeAnswerView. It follows the finger up and down; let go more than its
 * width above where it was taken it answers, as far below it declines, and in between it springs
 * back.
 */
public class SwipeButton extends ImageView {

    public SwipeCallListener listener;
    public float startY;

    public SwipeButton(Context context) {
        super(context);
        setImageResource(R.drawable.ic_call);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates, since the translation moves the view's own ones.
        float moved = event.getRawY() - startY;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setTranslationY(moved);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setTranslationY(0);
            if (moved < -getWidth()) {
                listener.onAccept();
            } else if (moved > getWidth()) {
                listener.onDecline();
            }
        }
        return true;
    }

    public void setSwipeCallListener(SwipeCallListener listener) {
        this.listener = listener;
    }
}
