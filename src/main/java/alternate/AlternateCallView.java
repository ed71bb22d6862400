/*
 * Builds a call screen entirely in code, placing each child with RelativeLayout rules relative to
 * the parent or to the name text's id. The view registers itself as the swipe listener and as the
 * end button's click listener. showRinging then decides which of the two bottom controls is shown.
 */
package alternate;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import app.layout.LayoutParamsFactory;
import app.recording.BlurHelper;

import callbase.SwipeCallListener;

import callview.CallView;

import cap.call.theme.R;
import cap.call.theme.appContent.custom.BoldText;
import cap.call.theme.appContent.custom.MediumText;

import com.makeramen.roundedimageview.RoundedImageView;

import ui.call.SwipeAnswerView;
import ui.call.WordImageView;

/**
 * The avatar in the middle with the name and status above it; while ringing the swipe button
 * (up answers, down declines) below it, after that the end button.
 */
public class AlternateCallView extends CallView implements SwipeCallListener, View.OnClickListener {

    public SwipeAnswerView swipeView;
    public ImageView endCallButton;

    public AlternateCallView(Context context) {
        super(context);
        nameText = new BoldText(getContext());
        // The status text's BELOW rule refers to this id, so the id must be set before that rule
        // is built.
        nameText.setId(6426);
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        LayoutParams lp = LayoutParamsFactory.withRule(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, CENTER_HORIZONTAL);
        lp.setMargins(0, BlurHelper.dpToPx(50, getContext()), 0, 0);
        addView(nameText, lp);

        statusText = new MediumText(getContext());
        statusText.setTextColor(Color.WHITE);
        lp = LayoutParamsFactory.withRule(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, CENTER_HORIZONTAL);
        lp.addRule(BELOW, nameText.getId());
        addView(statusText, lp);

        avatarView = new RoundedImageView(getContext());
        avatarView.setOval(true);
        avatarView.setBorderWidth(5.0F);
        avatarView.setBorderColor(Color.WHITE);
        // The avatar's side is a third of the screen width, e.g. 360 px on a screen 1080 px wide.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        addView(avatarView, LayoutParamsFactory.withRule(size, size, CENTER_IN_PARENT));

        // The swipe area and the end button use the 16.7%-of-width row of the other styles.
        size = (int) (getResources().getDisplayMetrics().widthPixels * 16.7 / 100);
        swipeView = new SwipeAnswerView(getContext());
        swipeView.setSwipeCallListener(this);
        // The strip is full width and three rows tall; at 1080 px width a row is 180 px, so the
        // strip is 540 px.
        addView(swipeView, LayoutParamsFactory.withRule(LayoutParams.MATCH_PARENT, size * 3, ALIGN_PARENT_BOTTOM));

        endCallButton = new WordImageView(getContext(), R.string.word_end);
        endCallButton.setImageResource(R.drawable.ic_end_call);
        endCallButton.setOnClickListener(this);
        lp = LayoutParamsFactory.withRule(size, size, ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        // A bottom margin of one row lifts the button one row above the bottom edge, e.g. 180 px
        // at 1080 px width.
        lp.setMargins(0, 0, 0, size);
        addView(endCallButton, lp);
    }

    @Override
    public void showRinging(boolean ringing) {
        // Exactly one control is visible for either value, and INVISIBLE keeps the hidden one's
        // layout space while it takes no touches.
        swipeView.setVisibility(ringing ? VISIBLE : INVISIBLE);
        endCallButton.setVisibility(ringing ? INVISIBLE : VISIBLE);
    }
}
