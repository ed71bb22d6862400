/*
 * Passes touches that land outside a dialog's content area on to the dialog. The content rectangle
 * is the bounds of android.R.id.content found under the touched view, shifted by the insets' left
 * and top. Touches inside it return false, so normal handling continues. Outside touches are
 * copied, rewritten as below, and handed to Dialog.onTouchEvent, whose result this listener
 * returns.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 表示一个监听 dialog 外面事件的 listener
 */
public class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int insetLeft, insetTop;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect insets) {
         this.dialog = dialog;
        insetLeft = insets.left;
        insetTop = insets.top;

        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View parent = v.findViewById(android.R.id.content);
        int left = insetLeft + parent.getLeft();
        int top = insetTop + parent.getTop();
        int width = parent.getWidth();
        int height = parent.getHeight();
        RectF contentRect = new RectF(left, top, left + width, top + height);
        if (contentRect.contains(event.getX(), event.getY()))
            return false;

        MotionEvent newEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // a release outside the content is passed on as ACTION_OUTSIDE
            newEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // before API 28, pass a down event placed just outside the window instead
            newEvent.setAction(MotionEvent.ACTION_DOWN);
            // Both coordinates become -(touchSlop + 1), e.g. a slop of 16 gives (-17, -17), which
            // is more than the slop past the window's top-left corner.
            newEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();
        return dialog.onTouchEvent(newEvent);
    }
}
