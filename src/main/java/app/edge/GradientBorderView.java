package app.edge;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.view.View;

import cap.call.theme.R;

/**
 * One frame of the edge light: the border of the saved shape, width ("border") and corner radius
 * ("corner") in six parts coloured cl1..cl6 moved on by phase, or all in "bgcolor" when
 * "solidcolr" is set. "run" true moves the colours clockwise, false the other way.
 */
public class GradientBorderView extends View {
    public static final int SHAPE_ROUNDED = 0;
    public static final int SHAPE_SQUARE = 1;
    public static final int SHAPE_OVAL = 2;

    public int width;
    public int height;
    public int phase;
    public Paint paint;
    public SharedPreferences prefs;

    public GradientBorderView(Context context, int width, int height, int phase) {
        super(context);
        this.width = width;
        this.height = height;
        this.phase = phase;
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** The six saved colours, colour i taken from cl(i + phase) or, run false, cl(i - phase). */
    public int[] getColors() {
        int[] defaults = {R.color.cl1, R.color.cl2, R.color.cl3, R.color.cl4, R.color.cl5, R.color.cl6};
        int[] saved = new int[6];
        for (int i = 0; i < 6; i++) {
            saved[i] = prefs.getInt("cl" + (i + 1), getResources().getColor(defaults[i]));
        }
        boolean run = prefs.getBoolean("run", true);
        int[] colors = new int[6];
        for (int i = 0; i < 6; i++) {
            colors[i] = saved[run ? (i + phase) % 6 : (i - phase + 6) % 6];
        }
        return colors;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int border = prefs.getInt("border", 20);
        int corner = prefs.getInt("corner", 50);
        paint.setStrokeWidth(border);
        // The stroke is centred on the path, so the path runs half a border inside the edge.
        RectF rect = new RectF(border / 2f, border / 2f, width - border / 2f, height - border / 2f);
        Path path = new Path();
        int shape = prefs.getInt("shape", SHAPE_ROUNDED);
        if (shape == SHAPE_OVAL) {
            path.addOval(rect, Path.Direction.CW);
        } else {
            float radius = shape == SHAPE_SQUARE ? 0 : corner;
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        if (prefs.getBoolean("solidcolr", false)) {
            paint.setColor(prefs.getInt("bgcolor", getResources().getColor(R.color.cl7)));
            canvas.drawPath(path, paint);
            return;
        }
        int[] colors = getColors();
        PathMeasure measure = new PathMeasure(path, true);
        float part = measure.getLength() / 6;
        for (int i = 0; i < 6; i++) {
            Path segment = new Path();
            measure.getSegment(i * part, (i + 1) * part, segment, true);
            paint.setColor(colors[i]);
            canvas.drawPath(segment, paint);
        }
    }
}
