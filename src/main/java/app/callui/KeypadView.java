/*
 * Builds a phone dial pad as a vertical stack: a white divider, four rows of three keys (1-9, then
 * star, 0 and hash) and a closing divider. Each key is a clickable column whose view id encodes
 * its key number. onClick decodes that id and reports the key as a string to the PadResultListener
 * set through setPadResultListener. The listener is read on every click, so it has to be set
 * before the pad is shown.
 */
package app.callui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import callbase.PadResultListener;
import app.recording.BlurHelper;

import cap.call.theme.R;
import cap.call.theme.appContent.custom.BoldText;
import cap.call.theme.appContent.custom.MediumText;

public class KeypadView extends LinearLayout implements View.OnClickListener {

    public PadResultListener listener;

    public KeypadView(Context context) {
        super(context);

        setOrientation(VERTICAL);

        // The top divider is 2dp high and inset 25dp on both sides, with 5dp below it before the
        // first row.
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, BlurHelper.dpToPx(2,getContext()));
        lp.setMargins(BlurHelper.dpToPx(25,getContext()), 0, BlurHelper.dpToPx(25,getContext()), BlurHelper.dpToPx(5,getContext()));
        addView(divider, lp);

        LinearLayout keyline = addRow();

        addKey(keyline, 1, "");
        addKey(keyline, 2, "ABC");
        addKey(keyline, 3, "DEF");

        keyline = addRow();

        addKey(keyline, 4, "GHI");
        addKey(keyline, 5, "JKL");
        addKey(keyline, 6, "MNO");

        keyline = addRow();

        addKey(keyline, 7, "PQRS");
        addKey(keyline, 8, "TUV");
        addKey(keyline, 9, "WXYZ");

        keyline = addRow();

        // The bottom row passes negative numbers for star and hash, so their ids become 59 and 58.
        // Key 0 gets id 60 and shows a plus under its digit.
        addKey(keyline, -1, "*");
        addKey(keyline, 0, "+");
        addKey(keyline, -2, "#");

        divider = new View(getContext());
        divider.setBackgroundColor(Color.WHITE);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, BlurHelper.dpToPx(2,getContext()));
        lp.setMargins(BlurHelper.dpToPx(25,getContext()), 0, BlurHelper.dpToPx(25,getContext()), 0);
        addView(divider, lp);
    }

    // -1 is the star key, -2 the hash key; key views get id + 60
    public final void addKey(LinearLayout keyline, int id, String suffix)
    {
        LinearLayout keyView = new LinearLayout(getContext());
        keyView.setBackgroundResource(R.drawable.sel_tran);
        keyView.setOnClickListener(this);
        keyView.setOrientation(VERTICAL);
        keyView.setGravity(Gravity.CENTER_HORIZONTAL);
        keyView.setId(60+id);
        // Weight 1 in a row whose weightSum is 4 gives each of the three keys a quarter of the row
        // width. addRow's centre gravity splits the unused quarter evenly between both sides.
        keyline.addView(keyView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView title = new BoldText(getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        keyView.addView(title, lp);

        // Star and hash get only their symbol; digits also get a small letters line beneath.
        if(id==-1)
            title.setText("*");
        else if(id==-2)
            title.setText("#");
        else {
            title.setText(""+id);

            TextView text = new MediumText(getContext());
            text.setText(suffix);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The negative top margin pulls the letters 8dp up toward the digit.
            lp.setMargins(0, -BlurHelper.dpToPx(8,getContext()), 0, BlurHelper.dpToPx(5,getContext()));
            keyView.addView(text, lp);
        }

    }
    public final LinearLayout addRow()
    {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setWeightSum(4);

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        return row;
    }

    @Override
    public void onClick(View v){
        // Subtracting 60 undoes the id offset from addKey, so the hash key's id 58 maps back to
        // case -2.
        switch (v.getId()-60){
            case -1:
                // listener must have been set through setPadResultListener before the first click.
                listener.onPadResult("*");
                break;
            case -2:
                listener.onPadResult("#");
                break;
            default:
                // Digits 0 to 9 are reported as their decimal string, so id 65 gives "5".
                listener.onPadResult(String.valueOf(v.getId() - 60));
                break;
        }
    }

    public void setPadResultListener(PadResultListener listener){

        this.listener = listener;
    }


}
