/*
 * Renders a Facebook NativeAd into a container. It picks one of three layouts from
 * AdController.facebookNativeSize and inflates it into the emptied container. It then attaches the
 * ad-choices view, fills the text fields and the call-to-action button, and registers the views
 * for interaction. bindNativeAd reads the ad's assets, so it is meant to run after the ad has
 * loaded. The Context given at construction is used for inflating and for the AdOptionsView.
 */
package app.belnobex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cap.call.theme.R;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.pesonal.adsdk.AdController;

import java.util.ArrayList;

public class NativeAdViewBinder {
    public Context context;

    public NativeAdViewBinder(Context ctx) {
        this.context = ctx;
    }

    public void bindNativeAd(NativeAd nativeAd, ViewGroup adContainer) {
        adContainer.setVisibility(View.VISIBLE);
        // unregisterView detaches the ad from any views it was bound to before, so binding the
        // same ad again into a new layout leaves no old views registered.
        nativeAd.unregisterView();

        // "1" selects ads_nativ_fb, "2" selects ads_nativ_fb_medium, and any other value keeps
        // ads_nativ_fb_small; a null facebookNativeSize would throw at equals.
        int adLayout = R.layout.ads_nativ_fb_small;
        String layoutSize = AdController.facebookNativeSize;
        if (layoutSize.equals("1")) {
            adLayout = R.layout.ads_nativ_fb;
        } else if (layoutSize.equals("2")) {
            adLayout = R.layout.ads_nativ_fb_medium;
        }

        // Inflating with a null parent and then calling addView means the container decides the
        // layout params of the ad view.
        View adView = LayoutInflater.from(context).inflate(adLayout, null);
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Every layout that can be chosen must contain a NativeAdLayout with id nativview, because
        // it anchors the AdOptionsView and is also registered as clickable.
        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.nativview);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The ad-choices holder is cleared first, so repeated binds leave exactly one
        // AdOptionsView, placed at index 0.
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Both gradient stops are the same color, so the button is filled with one flat color and
        // has 20 px rounded corners.
        int[] colors = new int[]{
                Color.parseColor("#264EBC"),
                Color.parseColor("#264EBC")
        };

        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        gradient.setCornerRadius(20f);
        nativeAdCallToAction.setBackground(gradient);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action, so
        // the layout does not shift.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Seven views, from the title to the root NativeAdLayout, are registered so that a tap on
        // any of them counts as an ad click.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdSocialContext);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdLayout);

        // The media and icon views are passed separately so the SDK can load the ad's main media
        // and icon into them; the root adView is the view tracked for impressions.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
