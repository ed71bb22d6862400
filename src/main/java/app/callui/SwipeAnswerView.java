/*
 * Draws an incoming-call control with an answer icon on the left and a decline icon on the right,
 * sized and placed from the screen's width and height. While the view is idle, a Handler loop
 * pulses a translucent halo behind both icons. A touch that starts on an icon stops the pulse, and
 * the halo then follows the finger's distance from that icon. Releasing after dragging past twice
 * buttonRadius calls onAccept or onDecline on the SwipeCallListener. A shorter drag resets the
 * view and restarts the pulse.
 */
package app.callui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import callbase.SwipeCallListener;
import app.recording.BlurHelper;

import cap.call.theme.R;

import ui.call.WordImageView;

public class SwipeAnswerView extends View {


    public Bitmap callIcon;
    public Bitmap endIcon;
    public Rect leftRect;
    public Rect rightRect;
    public int leftX;
    public int rightX;
    public int centerY;
    /**
     * buttonRadius is the icon's full width, since the rects span buttonRadius / 2 on each side of
     * the centre.
     */
    public int buttonRadius;
    public Paint paint;
    public boolean touchingLeft;
    public boolean touchingRight;
    public Handler handler;
    public float circleRadius;
    public SwipeCallListener callback;
    public Paint wordPaint;

    // Idle pulse: the halo grows, then fades out and starts over
    public final Runnable animateRunnable = new Runnable() {
        @Override
        public void run() {
            // On a 1080 px wide screen the halo grows 1 px every 30 ms from 90 until it passes
            // about 122.6. The fade branch then lowers alpha by 4 every 35 ms. On the 25th fade
            // step the radius drops back to 90, and the next grow step restores alpha to 100.
            if (circleRadius < ((((float) getResources().getDisplayMetrics().widthPixels * 22.7 / 100)) / 2)) {
                // The runnable reposts itself. The removeCallbacks calls in onTouchEvent and
                // onDetachedFromWindow stop it.
                handler.postDelayed(this, 30);
                circleRadius += 1;
                paint.setAlpha(100);

            } else {
                handler.postDelayed(this, 35);
                int alpha = paint.getAlpha() - 4;
                if (alpha <= 0) {
                    circleRadius = buttonRadius / 2;

                } else {
                    paint.setAlpha(alpha);
                }
            }
            invalidate();
        }
    };

    public SwipeAnswerView(Context context) {
        super(context);

        callIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_call);
        endIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_end_call_galaxy);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // This is 16.7% of the screen width: 180 px on a 1080 px screen. That puts the button
        // centres at x = 180 and x = 900 and starts the halo at radius 90.
        buttonRadius = (int) ((float) getResources().getDisplayMetrics().widthPixels * 16.7 / 100);
        circleRadius = buttonRadius / 2;
        leftX = buttonRadius;
        rightX = screenWidth - buttonRadius;
        int btnCenterY = (int) ((float) getResources().getDisplayMetrics().widthPixels * 57.6 / 100);
        // The vertical centre is midway between half the screen height and 57.6% of its width,
        // lifted by 40dp.
        centerY = (getResources().getDisplayMetrics().heightPixels / 2 + btnCenterY) / 2 - BlurHelper.dpToPx(40, getContext());

        leftRect = new Rect(
                leftX - buttonRadius / 2,
                centerY - buttonRadius / 2,
                leftX + buttonRadius / 2,
                centerY + buttonRadius / 2
        );

        rightRect = new Rect(
                rightX - buttonRadius / 2,
                centerY - buttonRadius / 2,
                rightX + buttonRadius / 2,
                centerY + buttonRadius / 2
        );

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(100);
        wordPaint = WordImageView.createWordPaint(context);

        // The no-argument Handler runs the pulse on the Looper of the thread that builds the view.
        handler = new Handler();
        handler.post(animateRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A DOWN clears the flags left by the last swipe. They are set again only for a DOWN
            // inside the buttons' vertical band.
            touchingLeft = touchingRight = false;
            // The comparisons are strict, so a DOWN exactly on a button's edge counts as a miss.
            if (event.getY() > (centerY - buttonRadius / 2) && event.getY() < (centerY + buttonRadius / 2)) {
                touchingLeft = (event.getX() > (leftX - buttonRadius / 2) && event.getX() < leftX + buttonRadius / 2);
                touchingRight = (event.getX() > rightX - buttonRadius / 2 && event.getX() < rightX + buttonRadius / 2);
            }
            if (touchingLeft || touchingRight) {
                // Radius 0 starts the drag halo from nothing under the finger.
                circleRadius = 0;
                paint.setAlpha(100);
                invalidate();
                handler.removeCallbacks(animateRunnable);
            }
        } else if (action == MotionEvent.ACTION_MOVE && (touchingLeft || touchingRight)) {
            // The halo radius is the straight-line distance from the touched button's centre, so
            // dragging in any direction counts toward the swipe.
            double x = Math.pow(touchingLeft ? (event.getX() - leftX) : (event.getX() - rightX), 2);
            double y = Math.pow(event.getY() - centerY, 2);
            circleRadius = (float) Math.sqrt(x + y);
            // Dragged far enough: alpha 0 marks the swipe as complete
            if (circleRadius > buttonRadius * 2) {
                circleRadius = buttonRadius * 2;
                paint.setAlpha(0);
            } else {
                paint.setAlpha(100);
            }
        } else if (action == MotionEvent.ACTION_UP && (touchingLeft || touchingRight)) {
            // A non-zero alpha means the drag never passed twice buttonRadius (360 px in the 1080
            // px example), so the view returns to idle.
            if (paint.getAlpha() != 0) {
                touchingLeft = touchingRight = false;
                circleRadius = buttonRadius / 2;
                invalidate();
                handler.removeCallbacks(animateRunnable);
                handler.post(animateRunnable);
            } else if (touchingLeft) {
                callback.onAccept();
            } else {
                callback.onDecline();
            }
        }

        invalidate();
        // Returning true for every event, the DOWN included, keeps the MOVE and UP events of that
        // gesture coming to this view.
        return true;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!touchingLeft && !touchingRight) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(leftX, centerY, circleRadius, paint);
            canvas.drawCircle(rightX, centerY, circleRadius, paint);
        } else if (paint.getAlpha() > 0) {
            float radius = circleRadius;
            // Below buttonRadius the halo is a filled disc drawn at twice the tracked radius. From
            // there on it becomes a ring whose stroke narrows as the finger moves out. For
            // example, with buttonRadius 180 and circleRadius 270 the stroke is (1 - 90/180) * 360
            // = 180 px.
            if (circleRadius * 2 < buttonRadius * 2) {
                paint.setStyle(Paint.Style.FILL);
                radius = circleRadius * 2;
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth((1 - (circleRadius - buttonRadius) / buttonRadius) * (buttonRadius * 2));
            }
            canvas.drawCircle(touchingLeft ? leftX : rightX, centerY, radius, paint);
        }

        // Icons and labels are drawn after the halo so they stay on top of it.
        canvas.drawBitmap(callIcon, null, leftRect, null);
        canvas.drawBitmap(endIcon, null, rightRect, null);
        WordImageView.drawWord(canvas, wordPaint, getResources().getString(R.string.word_answer), leftRect);
        WordImageView.drawWord(canvas, wordPaint, getResources().getString(R.string.word_decline), rightRect);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pulse runs again when the view comes back idle. removeCallbacks keeps it to one
        // loop.
        if (!touchingLeft && !touchingRight) {
            handler.removeCallbacks(animateRunnable);
            handler.post(animateRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        handler.removeCallbacks(animateRunnable);
        super.onDetachedFromWindow();
    }

    public void setSwipeCallListener(SwipeCallListener callback){
        this.callback = callback;
    }




}
