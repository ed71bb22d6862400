package ui.call;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.recording.BlurHelper;

import callbase.ModeCallListener;

import cap.call.theme.R;

/**
 * The in-call controls, two rows of three: mute (21), speaker (23) and hold (24) in
 * detailsLayout, then keypad (22), record (25) and themes (26). Each button's id is its control
 * number, which a press hands to the ModeCallListener.
 */
public class CallControlsView extends LinearLayout implements View.OnClickListener {

    public ModeCallListener listener;
    public boolean keypadShown;
    public LinearLayout detailsLayout;
    public ImageView muteButton;
    public ImageView speakerButton;
    public ImageView holdButton;

    public CallControlsView(Context context) {
        super(context);
        setOrientation(VERTICAL);

        detailsLayout = addRow();
        muteButton = addControl(detailsLayout, 21, R.drawable.ic_muted, R.string.word_mute);
        speakerButton = addControl(detailsLayout, 23, R.drawable.ic_volume, R.string.word_speaker);
        holdButton = addControl(detailsLayout, 24, R.drawable.ic_hold_galaxy, R.string.word_hold);

        LinearLayout row = addRow();
        addControl(row, 22, R.drawable.ic_keypad, R.string.word_keypad);
        addControl(row, 25, R.drawable.ic_record, R.string.word_record);
        addControl(row, 26, R.drawable.ic_themes, R.string.word_themes);
    }

    public final LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    // Each button is 14.4% of the screen width, so the two rows are as high as the 28.8% the
    // keypad of ClassicCallView reaches down over them.
    public final ImageView addControl(LinearLayout row, int id, int icon, int wordRes) {
        ImageView button = new WordImageView(getContext(), wordRes);
        button.setId(id);
        button.setImageResource(icon);
        button.setBackgroundResource(R.drawable.sel_tran);
        button.setOnClickListener(this);
        int size = (int) (getResources().getDisplayMetrics().widthPixels * 14.4 / 100);
        LayoutParams lp = new LayoutParams(size, size);
        int margin = BlurHelper.dpToPx(12, getContext());
        lp.setMargins(margin, 0, margin, 0);
        row.addView(button, lp);
        return button;
    }

    @Override
    public void onClick(View v) {
        listener.onModeAction(v.getId());
    }

    public void setModeCallListener(ModeCallListener listener) {
        this.listener = listener;
    }
}
