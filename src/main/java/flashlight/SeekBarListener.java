package flashlight;

import android.widget.SeekBar;
import android.widget.TextView;

import cap.call.theme.R;
import cap.call.theme.appContent.FlashSosLight.sosLight.SOS_MyActivity;

/**
 * The SOS speed bar: 20 ms more than its progress is the blink delay, shown in the text view. The
 * blinking thread reads the new delay at its next sleep.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SOS_MyActivity activity;
    public final TextView text;

    public SeekBarListener(SOS_MyActivity activity, TextView text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.delay = progress + 20;
        text.setText(activity.getString(R.string.sos_delay, activity.delay));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
