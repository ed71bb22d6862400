package flashlight;

import android.view.View;

import cap.call.theme.appContent.FlashSosLight.sosLight.SOS_MyActivity;

/**
 * The big on/off button of the SOS screen: stops a blinking torch, else turns a steady torch off or
 * on. startupOn marks the steady torch, so leaving the screen puts it out.
 */
public class MajorButtonClickListener implements View.OnClickListener {
    public final SOS_MyActivity activity;

    public MajorButtonClickListener(SOS_MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isFlashing) {
            // as onPause: the blinking thread ends after its cycle with the torch off
            activity.isTorchOn = activity.isFlashing = false;
            activity.speedRow.setVisibility(View.GONE);
        } else if (activity.startupOn) {
            FlashControl.turnOff(activity.applicationContext);
            activity.startupOn = false;
        } else {
            FlashControl.turnOn(activity.applicationContext);
            activity.startupOn = true;
            activity.onButton.setVisibility(View.VISIBLE);
            activity.offButton.setVisibility(View.GONE);
            activity.blinkRow.setVisibility(View.GONE);
            return;
        }
        activity.onButton.setVisibility(View.GONE);
        activity.offButton.setVisibility(View.VISIBLE);
        activity.blinkRow.setVisibility(View.VISIBLE);
    }
}
