package callbacks;

import android.content.Intent;

import cap.call.theme.adservice.extras.StartOneActivity;

import com.pesonal.adsdk.AdController;

/**
 * Runs once the ad before the next start screen is dismissed: opens the next StartOneActivity over
 * this one, which stays so that back returns to it.
 */
public class AdDismissListener implements AdController.AdCallback {
    public final StartOneActivity activity;

    public AdDismissListener(StartOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callbackCall() {
        activity.startActivity(new Intent(activity, StartOneActivity.class));
    }
}
