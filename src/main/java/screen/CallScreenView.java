/*
 * Builds the call screen in code as a relative layout. It holds a centre line, a circular avatar
 * sized from screen width, name and status text, a swipe answer panel, a controls bar, a dial pad
 * and an end button. showRinging switches between the swipe panel while ringing and the controls
 * plus end button afterwards. Control actions, swipes, pad keys and end clicks go to the inherited
 * callService when it is present. When it is null, accept, decline and end fall back to
 * BlurHelper.sendCallAction with the target call state.
 */
package screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.telecom.Call;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.audio.AudioToggles;

import callbase.ModeCallListener;
import callbase.PadResultListener;
import callbase.SwipeCallListener;

import callview.CallView;

import cap.call.theme.R;
import cap.call.theme.appContent.Activity.CallActivity;
import cap.call.theme.appContent.Activity.VideoActivity;
import cap.call.theme.appContent.custom.BoldText;
import cap.call.theme.appContent.custom.MediumText;

import com.makeramen.roundedimageview.RoundedImageView;

import app.layout.LayoutParamsFactory;

import app.recording.BlurHelper;

import ui.call.CallControlsView;
import ui.call.DialPad;
import ui.call.SwipeAnswerView;
import ui.call.WordImageView;

public class CallScreenView extends CallView implements SwipeCallListener, OnClickListener,
        ModeCallListener, PadResultListener {

    public SwipeAnswerView swipeView;
    public CallControlsView callControls;
    public DialPad dialPad;
    public ImageView endCallButton;

    public CallScreenView(Context context) {
        super(context);
        View centerLine = new View(getContext());
        centerLine.setId(121212);
        RelativeLayout.LayoutParams centerLineParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        centerLineParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(centerLine, centerLineParams);

        avatarView = new RoundedImageView(getContext());
        avatarView.setOval(true);
        avatarView.setCornerRadius(10.0f);
        avatarView.setBorderWidth(5.0f);
        avatarView.setBorderColor(Color.BLACK);

        // The avatar side is five twelfths of the screen width, multiplied before dividing so
        // integer division keeps precision. On a 1080-pixel screen this gives 5400 / 12 = 450
        // pixels, centred in the parent.
        int avatarSize = getResources().getDisplayMetrics().widthPixels * 5 / 12;
        RelativeLayout.LayoutParams par = LayoutParamsFactory.withRule(avatarSize, avatarSize, RelativeLayout.CENTER_IN_PARENT);
        addView(avatarView, par);


        nameText = new BoldText(getContext());
        // nameText needs an id so that statusText can be placed below it with the BELOW rule.
        nameText.setId(6426);
        nameText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/sf-ui-display-medium-58646be638f96.otf"));
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        RelativeLayout.LayoutParams par3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        par3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 70 dp top margin is converted to pixels, because layout margins take pixels.
        par3.setMargins(0, BlurHelper.dpToPx(70, getContext()), 0, 0);
        addView(nameText, par3);

        statusText = new MediumText(getContext());
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        statusText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams par4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        par4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        par4.addRule(RelativeLayout.BELOW, nameText.getId());
        addView(statusText, par4);

        swipeView = new SwipeAnswerView(getContext());
        // The swipe panel, controls, dial pad and end button all start as GONE. showRinging
        // reveals either the swipe panel or the controls and end button, and action 22 reveals the
        // pad.
        swipeView.setVisibility(View.GONE);
        swipeView.setSwipeCallListener(this);
        // heightR, about 16.7 percent of screen width, sizes the lower controls. On a 1080-pixel
        // screen, 18036 / 100 = 180.36 truncates to 180. That makes the swipe panel 540 high with
        // a 45 bottom margin, puts the controls 450 above the bottom, and makes the end button 180
        // square, 225 up.
        int heightR = (int) (((getResources().getDisplayMetrics().widthPixels * 16.7) / 100));
        RelativeLayout.LayoutParams par5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, heightR * 3);
        par5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        par5.setMargins(0, 0, 0, heightR / 4);
        addView(swipeView, par5);

        callControls = new CallControlsView(getContext());
        callControls.setVisibility(View.GONE);
        callControls.setModeCallListener(this);
        RelativeLayout.LayoutParams par6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        par6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        par6.setMargins(0, 0, 0, heightR * 5 / 2);
        addView(callControls, par6);

        dialPad = new DialPad(getContext());
        dialPad.setVisibility(View.GONE);
        dialPad.setPadResultListener(this);
        RelativeLayout.LayoutParams p88 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        p88.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The pad is added after the controls and has no bottom margin, so when shown it draws
        // over them at the bottom edge.
        addView(dialPad, p88);

        endCallButton = new WordImageView(getContext(), R.string.word_end);
        endCallButton.setVisibility(View.GONE);
        endCallButton.setId(125244);
        endCallButton.setOnClickListener(this);
        endCallButton.setImageResource(R.drawable.ic_end_call);
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
                heightR, heightR);
        pa.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pa.setMargins(0, 0, 0, (heightR * 5) / 4);
        addView(endCallButton, pa);
    }

    @Override
    public void onModeAction(int action) {
        // Handles action codes from the controls view. 22 slides the dial pad up, 21 toggles mute,
        // 23 toggles the speaker, 24 toggles hold, 26 opens the video screen and 25 asks the host
        // to check the record permission. Any other code does nothing.
        if (action == 22) {
            dialPad.setVisibility(View.VISIBLE);
            dialPad.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.anim_up));
        } else if (action == 21) {
            // The icon is chosen from the mute state read before toggleMute runs. The speaker icon
            // below follows the same order.
            callControls.muteButton
                    .setImageResource(audioManager.isMicrophoneMute() ? R.drawable.ic_muted
                            : R.drawable.ic_muted_press);
            AudioToggles.getInstance().toggleMute(audioManager);
        } else if (action == 23) {
            callControls.speakerButton
                    .setImageResource(audioManager.isSpeakerphoneOn() ? R.drawable.ic_volume
                            : R.drawable.ic_volume_press);
            AudioToggles.getInstance().toggleSpeaker(audioManager);
        } else if (action == 24) {
            // Hold needs a live service; without one, action 24 is ignored.
            if (callService != null) {
                callService.toggleHold();
                // Unlike mute and speaker, the hold icon is read after toggleHold, from the
                // service's onHold flag.
                callControls.holdButton.setImageResource(callService.onHold ? R.drawable.ic_hold_galaxy_press
                        : R.drawable.ic_hold_galaxy);
            }

        } else if (action == 26) {
            getContext().startActivity(new Intent(getContext(), VideoActivity.class));
        } else if (action == 25) {
            ((CallActivity) hostActivity).checkRecordPermission();
        }
    }

    @Override
    public void onAccept() {
        // With no service, the answer is sent as an ACTIVE call-state action. Otherwise the
        // service answers directly.
        if (callService == null)
            BlurHelper.sendCallAction(getContext(), Call.STATE_ACTIVE);
        else
            callService.answer();
    }

    @Override
    public void onDecline() {
        // Mirrors onAccept, sending a DISCONNECTED action or hanging up through the service.
        if (callService == null)
            BlurHelper.sendCallAction(getContext(), Call.STATE_DISCONNECTED);
        else
            callService.hangUp(null);
    }

    /**
     * Digit, star and hash strings from the pad are handed to the host activity to play as DTMF.
     * The host must be a CallActivity.
     */
    @Override
    public void onPadResult(String key) {
        ((CallActivity) hostActivity).playDtmf(key);

    }

    /**
     * In this class only the end button registers this listener, so a click ends the call exactly
     * as a decline does.
     */
    @Override
    public void onClick(View v) {
        if (callService == null)
            BlurHelper.sendCallAction(getContext(), Call.STATE_DISCONNECTED);
        else
            callService.hangUp(null);

    }

    @Override
    public void showRinging(boolean isRinging) {
        // INVISIBLE rather than GONE keeps the hidden views' layout space. The dial pad is left
        // untouched here.
        swipeView.setVisibility(isRinging ? View.VISIBLE : View.INVISIBLE);
        endCallButton.setVisibility(isRinging ? View.INVISIBLE : View.VISIBLE);
        callControls.setVisibility(isRinging ? View.INVISIBLE : View.VISIBLE);

    }

}
