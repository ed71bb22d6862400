/*
 * Backs the grid with one text cell per shape name; a cell's position is the number saved under
 * "shape". Each getView reads that value to colour its cell, and a tap writes it and redraws, so
 * the highlight moves.
 */
package app.edge;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cap.call.theme.R;

/**
 * The border shapes of the settings grid. A tap saves the shape under "shape", which
 * GradientBorderView draws, and marks that cell.
 */
public class ShapeAdapter extends BaseAdapter {
    /**
     * The order must match GradientBorderView's constants (0 rounded, 1 square, 2 oval), because
     * the position itself is saved as the shape.
     */
    public static final String[] SHAPES = {"Rounded", "Square", "Oval"};

    public Context context;
    public SharedPreferences prefs;

    public ShapeAdapter(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        return SHAPES.length;
    }

    @Override
    public Object getItem(int position) {
        return SHAPES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is a TextView; otherwise a new one is made.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setText(SHAPES[position]);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(16, 32, 16, 32);
        // With nothing saved, position 0 (rounded) counts as selected.
        boolean selected = prefs.getInt("shape", GradientBorderView.SHAPE_ROUNDED) == position;
        cell.setBackgroundColor(context.getResources().getColor(selected ? R.color.cl5 : R.color.cl7));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("shape", position).apply();
                // Rebuilds the visible cells so the previously selected one loses its highlight.
                notifyDataSetChanged();
            }
        });
        return cell;
    }
}
