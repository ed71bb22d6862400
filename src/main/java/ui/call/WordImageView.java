package ui.call;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * A call-screen button: its image with a short word across the middle, since the placeholder
 * images carry none. The word is white with a dark halo, so it reads on the light, dark and
 * pressed-state images alike.
 */
public class WordImageView extends ImageView {

    public String word;
    public Paint wordPaint;

    public WordImageView(Context context, int wordRes) {
        super(context);
        word = context.getString(wordRes);
        setContentDescription(word);
        wordPaint = createWordPaint(context);
    }

    /**
     * White bold 12sp text with a black shadow, centred on the x it is drawn at.
     */
    public static Paint createWordPaint(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        paint.setShadowLayer(4, 0, 0, Color.BLACK);
        return paint;
    }

    /**
     * Draws the word centred in bounds, shrunk to nine tenths of their width when it is wider.
     */
    public static void drawWord(Canvas canvas, Paint paint, String word, Rect bounds) {
        float size = paint.getTextSize();
        paint.setTextSize(Math.min(size, size * 0.9f * bounds.width() / paint.measureText(word)));
        canvas.drawText(word, bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        paint.setTextSize(size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWord(canvas, wordPaint, word, new Rect(0, 0, getWidth(), getHeight()));
    }
}
