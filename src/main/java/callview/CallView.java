package callview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.telecom.Call;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cap.call.theme.R;
import cap.call.theme.appContent.service.CallService;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Base of the four call-screen styles. A style lays out nameText, statusText and avatarView and
 * switches its answer views in showRinging. CallActivity, its host, hands it the listener, the
 * CallService and the AudioManager, then the name, each call state and the timer.
 */
public abstract class CallView extends RelativeLayout {

    public TextView nameText;
    public TextView statusText;
    public RoundedImageView avatarView;
    public AudioManager audioManager;
    public CallViewListener listener;
    public CallService callService;
    public Activity hostActivity;

    /**
     * What a call view asks of its host.
     */
    public interface CallViewListener {
        void playDtmf(String digit);

        void checkRecordPermission();
    }

    public CallView(Context context) {
        super(context);
        hostActivity = (Activity) context;
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    /**
     * Takes an android.telecom.Call state. The answer views show only while ringing; an active
     * call keeps the timer in statusText, and a disconnected one closes the screen.
     */
    public void setState(int state) {
        showRinging(state == Call.STATE_RINGING);
        if (state == Call.STATE_RINGING) {
            statusText.setText(R.string.call_incoming);
        } else if (state == Call.STATE_HOLDING) {
            statusText.setText(R.string.call_on_hold);
        } else if (state == Call.STATE_DISCONNECTED) {
            statusText.setText(R.string.call_ended);
            hostActivity.finish();
        } else if (state != Call.STATE_ACTIVE) {
            statusText.setText(R.string.call_dialing);
        }
    }

    /**
     * Answer, decline and end as the smaller styles do them; Classic and CallScreen override these
     * to send the action when there is no CallService.
     */
    public void onAccept() {
        callService.answer();
    }

    public void onDecline() {
        callService.hangUp(null);
    }

    public void onClick(View v) {
        callService.hangUp(null);
    }

    public void setTime(String time) {
        statusText.setText(time);
    }

    public abstract void showRinging(boolean ringing);
}
