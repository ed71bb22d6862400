/*
 * Builds the call screen in code, placing each view under the one above it by id, and fills the
 * nameText, statusText and avatarView fields that CallView declares. The view registers itself as
 * the swipe view's listener and as the end button's click listener. showRinging then switches the
 * bottom of the screen between the swipe view and the end button.
 */
package defaultstyle;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import app.callui.SwipeAnswerView;
import app.layout.LayoutParamsFactory;
import app.recording.BlurHelper;

import callbase.SwipeCallListener;

import callview.CallView;

import cap.call.theme.R;
import cap.call.theme.appContent.custom.BoldText;
import cap.call.theme.appContent.custom.MediumText;

import com.makeramen.roundedimageview.RoundedImageView;

import ui.call.WordImageView;

/**
 * Name, status and avatar at the top; while ringing the two swipe targets (answer left, decline
 * right) in the bottom half, after that the end button.
 */
public class DefaultCallView extends CallView implements SwipeCallListener, View.OnClickListener {

    public SwipeAnswerView swipeView;
    public ImageView endCallButton;

    public DefaultCallView(Context context) {
        super(context);
        nameText = new BoldText(getContext());
        // This id is the BELOW anchor for statusText, so it must differ from the other sibling
        // ids, such as 6427.
        nameText.setId(6426);
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        LayoutParams lp = LayoutParamsFactory.withRule(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, CENTER_HORIZONTAL);
        lp.setMargins(0, BlurHelper.dpToPx(70, getContext()), 0, 0);
        addView(nameText, lp);

        statusText = new MediumText(getContext());
        // statusText needs an id because the avatar is placed BELOW it.
        statusText.setId(6427);
        statusText.setTextColor(Color.WHITE);
        lp = LayoutParamsFactory.withRule(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, CENTER_HORIZONTAL);
        lp.addRule(BELOW, nameText.getId());
        addView(statusText, lp);

        avatarView = new RoundedImageView(getContext());
        avatarView.setOval(true);
        // The avatar is a square one third of the screen width, e.g. 1080px gives 360px.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        lp = LayoutParamsFactory.withRule(size, size, CENTER_HORIZONTAL);
        lp.addRule(BELOW, statusText.getId());
        lp.setMargins(0, BlurHelper.dpToPx(35, getContext()), 0, 0);
        addView(avatarView, lp);

        swipeView = new SwipeAnswerView(getContext());
        swipeView.setSwipeCallListener(this);
        // The swipe view is half the screen height and pinned to the bottom, e.g. 2340px gives
        // 1170px.
        addView(swipeView, LayoutParamsFactory.withRule(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2, ALIGN_PARENT_BOTTOM));

        // Added after the swipe view, so it is drawn above it where they overlap; showRinging
        // hides whichever one is not in use.
        endCallButton = new WordImageView(getContext(), R.string.word_end);
        endCallButton.setImageResource(R.drawable.ic_end_call_galaxy);
        endCallButton.setOnClickListener(this);
        // 16.7% of the width, e.g. 1080px gives 180px, used for both sides so the button is
        // square.
        size = (int) (getResources().getDisplayMetrics().widthPixels * 16.7 / 100);
        lp = LayoutParamsFactory.withRule(size, size, ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.setMargins(0, 0, 0, BlurHelper.dpToPx(40, getContext()));
        addView(endCallButton, lp);
    }

    @Override
    public void showRinging(boolean ringing) {
        // After this call exactly one of the two is visible: ringing shows only the swipe view,
        // otherwise only the end button.
        swipeView.setVisibility(ringing ? VISIBLE : INVISIBLE);
        endCallButton.setVisibility(ringing ? INVISIBLE : VISIBLE);
    }
}
