/*
 * Builds the classic in-call screen. Name, status line and round avatar sit at the top, and call
 * controls and an end-call button sit below a 1 px anchor at the vertical centre. A hidden dial
 * pad sits above that anchor, and a swipe-to-answer strip runs along the bottom. The view is the
 * listener for all of them: control actions toggle the pad, audio, hold, video and recording; the
 * swipe and end button answer or hang up; pad keys go to the host activity as DTMF. showRinging
 * swaps between the swipe strip and the in-call controls.
 */
package classic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.telecom.Call;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.audio.AudioToggles;
import app.callui.KeypadView;
import app.callui.SwipeAnswerView;
import app.layout.LayoutParamsFactory;
import app.recording.BlurHelper;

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

import ui.call.CallControlsView;
import ui.call.WordImageView;

public class ClassicCallView extends CallView implements ModeCallListener, View.OnClickListener, SwipeCallListener, PadResultListener {


    public CallControlsView callControls;
    public KeypadView keypadView;
    public ImageView endCallButton;
    public SwipeAnswerView swipeView;
    public ClassicCallView(Context context){
        super(context);

        // An invisible anchor 1 px high spans the vertical centre: the controls sit below it and
        // the dial pad container sits above it.
        View view = new View(getContext());
        view.setId(123321);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(CENTER_VERTICAL);
        addView(view, lp);

        callControls = new CallControlsView(getContext());
        callControls.setId(9826);
        callControls.setModeCallListener(this);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(BELOW, view.getId());
        addView(callControls, lp);

        // nameText, statusText and avatarView are not declared here, so they belong to CallView;
        // this constructor creates them.
        nameText = new BoldText(getContext());
        nameText.setId(6426);
        nameText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/sf-ui-display-medium-58646be638f96.otf"));
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);

        lp.setMargins(0, BlurHelper.dpToPx(70,getContext()), 0, 0);
        addView(nameText, lp);

        statusText = new MediumText(getContext());
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        statusText.setTextColor(Color.WHITE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(BELOW, nameText.getId());
        addView(statusText, lp);


        avatarView = new RoundedImageView(getContext());
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setCornerRadius(10.0F);
        avatarView.setBorderWidth(5.0F);
        avatarView.setBorderColor(Color.WHITE);
        avatarView.setOval(true);
        // The avatar side is 38.6% of the screen width, so 416 px on a 1080 px screen.
        int size = (int)(getResources().getDisplayMetrics().widthPixels*38.6/100.0);
        lp = LayoutParamsFactory.withRule(size, size, CENTER_HORIZONTAL);
        lp.addRule(BELOW, nameText.getId());
        lp.setMargins(0, BlurHelper.dpToPx(35,getContext()), 0, 0);
        addView(avatarView, lp);

        LinearLayout back = new LinearLayout(getContext());
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ABOVE, view.getId());
        // The negative bottom margin of 28.8% of the width (311 px at 1080 px) lets the pad
        // container reach below the anchor into the controls area.
        lp.setMargins(0, 0, 0, -(int)(getResources().getDisplayMetrics().widthPixels*7.2*4.0/100.0));
        addView(back, lp);

        keypadView = new KeypadView(getContext());
        // INVISIBLE rather than GONE keeps the pad's space in the layout until onModeAction(22)
        // shows it.
        keypadView.setVisibility(INVISIBLE);
        keypadView.setPadResultListener(this);
        back.addView(keypadView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        endCallButton = new WordImageView(getContext(), R.string.word_end);
        endCallButton.setImageResource(R.drawable.ic_end_call_galaxy);
        endCallButton.setOnClickListener(this);
        // The width is 16.7% of the screen, the same size SwipeAnswerView uses for its buttons, so
        // the end button matches the answer and decline icons.
        size = (int)(getResources().getDisplayMetrics().widthPixels*16.7/100.0);
        lp = new LayoutParams(size, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(BELOW, callControls.getId());
        lp.setMargins(0, 0, 0, BlurHelper.dpToPx(40,getContext()));
        addView(endCallButton, lp);

        swipeView = new SwipeAnswerView(getContext());
        swipeView.setSwipeCallListener(this);
        // The swipe view is added last, so it draws above the views it overlaps and receives
        // touches before them while visible.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels/2);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(swipeView, lp);

    }


    // 22 keypad, 21 mute, 23 speaker, 24 hold, 26 video, 25 record
    @Override
    public void onModeAction(int id){
        if(id==22){
            // The assignment flips keypadShown and the if tests the new value. Opening the pad
            // fades out the details area, and closing it fades the area back in.
            if(callControls.keypadShown=!callControls.keypadShown){
                callControls.detailsLayout.setVisibility(INVISIBLE);
                callControls.detailsLayout.startAnimation(AnimationUtils.loadAnimation(callControls.getContext(), R.anim.fade_out));

            }else{
                callControls.detailsLayout.setVisibility(VISIBLE);
                callControls.detailsLayout.startAnimation(AnimationUtils.loadAnimation(callControls.getContext(), R.anim.fade_in));
            }
            // While the pad is up the avatar is hidden, and the pad slides up or down with the
            // toggle.
            if(callControls.keypadShown){
                avatarView.setVisibility(INVISIBLE);
                avatarView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));

                keypadView.setVisibility(VISIBLE);
                keypadView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_up));
            }
            else{
                keypadView.setVisibility(INVISIBLE);
                keypadView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_down));

                avatarView.setVisibility(VISIBLE);
                avatarView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
            }
        }
        else if(id==21)
        {
            // The icon is picked before toggleMute runs: a mic that is not muted yet gets the
            // pressed icon.
            callControls.muteButton.setImageResource(!audioManager.isMicrophoneMute()?R.drawable.ic_muted_press:R.drawable.ic_muted);
            AudioToggles.getInstance().toggleMute(audioManager);
        }
        else if(id==23)
        {
            // Same order as mute: the pressed icon is chosen when the speaker is off before
            // toggleSpeaker runs.
            callControls.speakerButton.setImageResource(!audioManager.isSpeakerphoneOn()?R.drawable.ic_volume_press:R.drawable.ic_volume);
            AudioToggles.getInstance().toggleSpeaker(audioManager);
        }
        else if(id==24)
        {
            // Hold needs a callService, and the icon is read from onHold after toggleHold.
            if(callService!=null){
                callService.toggleHold();
                callControls.holdButton.setImageResource(callService.onHold?R.drawable.ic_hold_galaxy_press:R.drawable.ic_hold_galaxy);
            }
        }
        else if(id==26)
        {
            Intent intent = new Intent(getContext(), VideoActivity.class);
            getContext().startActivity(intent);

        }
        else if(id==25)
        {
            ((CallActivity)hostActivity).checkRecordPermission();
        }
    }
    @Override
    public void onAccept(){

        // Without a call service, the accept is sent as STATE_ACTIVE through
        // BlurHelper.sendCallAction.
        if(callService==null){
            BlurHelper.sendCallAction(getContext(), Call.STATE_ACTIVE);
            return;
        }
        callService.answer();
    }

    @Override
    public void onDecline(){

        // Decline mirrors accept: it sends STATE_DISCONNECTED when there is no service, and
        // otherwise calls hangUp(null).
        if(callService==null){
            BlurHelper.sendCallAction(getContext(), Call.STATE_DISCONNECTED);
            return;
        }
        callService.hangUp(null);
    }
    /**
     * hostActivity must be a CallActivity here and for the record action, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onPadResult(String key){

        ((CallActivity)hostActivity).playDtmf(key);
    }
    /**
     * Only the end-call button uses this listener, so every click here hangs up the same way as a
     * decline.
     */
    @Override
    public void onClick(View v){
        if(callService==null){
            BlurHelper.sendCallAction(getContext(), Call.STATE_DISCONNECTED);
            return;
        }
        callService.hangUp(null);
    }

    @Override
    public void showRinging(boolean t){


        // While ringing, only the swipe strip shows; otherwise the end button and controls show
        // instead.
        swipeView.setVisibility(t?VISIBLE:INVISIBLE);
        endCallButton.setVisibility(t?INVISIBLE:VISIBLE);
        callControls.setVisibility(t?INVISIBLE:VISIBLE);

    }
}
