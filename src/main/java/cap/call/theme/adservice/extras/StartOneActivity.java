/*
 * Builds a start screen from the startScreens entry chosen by AdState.startScreenIndex. A
 * "dashboard" entry shows the dashboard layout; any other entry is split by commas into up to
 * three button labels on an even- or odd-index layout. Both layouts load native and banner ads and
 * attach one debounced listener to their buttons. The first button on either layout calls
 * proceedFromStart, which asks AdController for the next screen or finally heads to MainActivity.
 * The other dashboard buttons and start-screen labels lead to sharing, rating, the developer page
 * or the privacy policy.
 */
package cap.call.theme.adservice.extras;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import cap.call.theme.R;
import cap.call.theme.adservice.service.BaseActivity;
import cap.call.theme.appContent.Activity.MainActivity;

import com.pesonal.adsdk.AdController;

import debounce.DebouncedClickListener;

import callbacks.AdDismissListener;

import ads.AdState;

import java.util.Objects;

/**
 * Start screen driven by the startScreens entries. AdState.startScreenIndex is shared across
 * instances: it advances in a fresh onCreate and steps back in onBackPressed.
 */
public class StartOneActivity extends BaseActivity {
    public @Override
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The index is 1-based, so entry index-1 of startScreens is used. A value at or below zero
        // after the increment is reset to 1. A screen recreated from its saved state, as after a
        // rotation, keeps the index it had.
        if (savedInstanceState == null) {
            AdState.startScreenIndex++;
        }
        if (AdState.startScreenIndex <= 0) {
            AdState.startScreenIndex = 1;
        }

        // Any exception below falls back to the dashboard, e.g. index 4 with only three
        // startScreens entries. The entry match ignores case, so "Dashboard" also selects it. A
        // failure part-way through bindStartScreen likewise replaces its layout with the
        // dashboard.
        try {
            if (AdController.AdConfig.startScreens.get(AdState.startScreenIndex - 1).equalsIgnoreCase("dashboard")) {
                setContentView(R.layout.ad_activity_extra_dashboard);
                bindDashboard();
            } else {
                // Index parity picks the layout, so index 2 uses the even layout and index 3 the
                // odd one.
                if (AdState.startScreenIndex % 2 == 0) {
                    setContentView(R.layout.ad_activity_extra_start_even);
                } else {
                    setContentView(R.layout.ad_activity_extra_start_odd);
                }
                bindStartScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();

            setContentView(R.layout.ad_activity_extra_dashboard);
            bindDashboard();
        }
    }

    /**
     * Loads the ads, then routes all five image buttons through one shared DebouncedClickListener
     * built with 500 that dispatches on the clicked view's id.
     */
    public final void bindDashboard() {
        nativeAd();
        bannerAd();

        ImageView start = findViewById(R.id.start);
        ImageView privacy = findViewById(R.id.privacy);
        ImageView share = findViewById(R.id.share);
        ImageView rate = findViewById(R.id.rate);
        ImageView more = findViewById(R.id.more);

        DebouncedClickListener clickListener = new DebouncedClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                if (v.getId() == R.id.start) {
                    proceedFromStart(StartOneActivity.this);
                } else if (v.getId() == R.id.privacy) {
                    String privacyPolicyLink = AdController.AdConfig.privacyPolicyUrl;

                    try {
                        Intent intent;
                        // An empty privacyPolicyUrl opens the fixed fallback policy address; any
                        // exception, including no app to view the URI, is swallowed.
                        if (!privacyPolicyLink.isEmpty()) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyLink));
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/?m=1"));
                        }
                        startActivity(intent);

                    } catch (Exception ignored) {

                    }
                } else if (v.getId() == R.id.share) {
                    String packageName = getPackageName();
                    try {
                        // Offers the store listing URL for this app's own package through a system
                        // chooser, with the package name as subject.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, packageName);
                        String extras2 = "https://play.google.com/store/apps/details?id=" + packageName;
                        shareIntent.putExtra(Intent.EXTRA_TEXT, extras2);
                        startActivity(Intent.createChooser(shareIntent, "choose one"));
                    } catch (Exception ignored) {

                    }
                } else if (v.getId() == R.id.rate) {
                    String packageName = getPackageName();
                    AdState.rateApp(packageName, StartOneActivity.this);
                } else if (v.getId() == R.id.more) {
                    // Matches the "more" branch of handleAction. An empty accountName only shows a
                    // toast; otherwise the market developer page is tried, and the web page is
                    // used when no activity handles it.
                    String accountName = AdController.AdConfig.accountName;
                    if (!accountName.isEmpty()) {
                        Uri uri = Uri.parse("market://developer?id=" + accountName + "&hl=en");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + accountName + "&hl=en")));
                        }
                    } else {
                        Toast.makeText(StartOneActivity.this, "Coming Soon!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        start.setOnClickListener(clickListener);
        privacy.setOnClickListener(clickListener);
        share.setOnClickListener(clickListener);
        rate.setOnClickListener(clickListener);
        more.setOnClickListener(clickListener);

    }

    /**
     * Splits the current entry on commas into at most three labels taken from fields 0 to 2. For
     * example, "Start,Share,More apps" fills all three buttons, while "Start" alone leaves text2
     * and text3 empty, hiding buttons two and three.
     */
    public final void bindStartScreen() {
        nativeAd();
        bannerAd();

        TextView actionOne = findViewById(R.id.ad_call_to_action_one);
        TextView actionTwo = findViewById(R.id.ad_call_to_action_two);
        TextView actionThree = findViewById(R.id.ad_call_to_action_three);

        String text1 = "", text2 = "", text3 = "";

        String screenData = AdController.AdConfig.startScreens.get(AdState.startScreenIndex - 1);
        String[] screenDataList = screenData.split(",");

        // Each read sits in its own try, so a missing field leaves that label empty without
        // skipping the remaining fields.
        try {
            text1 = screenDataList[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            text2 = screenDataList[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            text3 = screenDataList[2];
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Lower-cased copies drive the keyword checks here and in handleAction, so labels match in
        // any case, while the buttons display the original text.
        String lowerTwo = text2.toLowerCase();
        String lowerThree = text3.toLowerCase();

        actionOne.setText(text1);

        if (text2.isEmpty()) {
            actionTwo.setVisibility(View.GONE);
        } else {
            // A "more" label shows the single ivAdTag view and pins it to that button's top-right
            // corner with 15-pixel margins. If both labels contain "more", the third button's
            // placement is set last and stays.
            if (lowerTwo.contains("more")) {
                findViewById(R.id.ivAdTag).setVisibility(View.VISIBLE);
                // The new params replace whatever layout params and constraints ivAdTag had
                // before.
                ConstraintLayout.LayoutParams adTagLayout = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                adTagLayout.topMargin = 15;
                adTagLayout.rightMargin = 15;
                adTagLayout.topToTop = R.id.ad_call_to_action_two;
                adTagLayout.rightToRight = R.id.ad_call_to_action_two;
                findViewById(R.id.ivAdTag).setLayoutParams(adTagLayout);
            }
            actionTwo.setText(text2);
        }

        if (text3.isEmpty()) {
            actionThree.setVisibility(View.GONE);
        } else {
            if (lowerThree.contains("more")) {
                findViewById(R.id.ivAdTag).setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams adTagLayout = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                adTagLayout.topMargin = 15;
                adTagLayout.rightMargin = 15;
                adTagLayout.topToTop = R.id.ad_call_to_action_three;
                adTagLayout.rightToRight = R.id.ad_call_to_action_three;
                findViewById(R.id.ivAdTag).setLayoutParams(adTagLayout);
            }
            actionThree.setText(text3);
        }

        // Button one always proceeds; buttons two and three pass their lower-cased labels,
        // captured when this screen was bound, to handleAction.
        DebouncedClickListener clickListener = new DebouncedClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                int id = v.getId();
                if (id == R.id.ad_call_to_action_one) {
                    proceedFromStart(StartOneActivity.this);
                } else if (id == R.id.ad_call_to_action_two) {
                    handleAction(StartOneActivity.this, lowerTwo);
                } else if (id == R.id.ad_call_to_action_three) {
                    handleAction(StartOneActivity.this, lowerThree);
                }
            }
        };

        actionOne.setOnClickListener(clickListener);
        actionTwo.setOnClickListener(clickListener);
        actionThree.setOnClickListener(clickListener);
    }

    /**
     * Moves on from a start screen by comparing startScreenRepeatCount with the shared index. With
     * a count of 3, indexes 1 and 2 ask AdController to open the next screen, while index 3 or
     * above passes a MainActivity intent to showInterstitial.
     */
    public static void proceedFromStart(StartOneActivity activity) {
        // Fails fast on a null activity before any ad or navigation call.
        Objects.requireNonNull(activity);

        if (AdController.AdConfig.startScreenRepeatCount > AdState.startScreenIndex) {
            AdController.getInstance(activity).openNextScreen(activity, new AdDismissListener(activity));
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.showInterstitial(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Beyond the first screen the shared index is decremented first, e.g. 3 becomes 2, and
        // then the back-press ad is shown, whose callback finishes this activity. At index 1 the
        // index is left unchanged and the thank-you sheet is shown instead.
        if (AdState.startScreenIndex != 1) {
            AdState.startScreenIndex--;
            AdController.getInstance(this).showBackPressAd(this, new AdController.AdCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            }, "", AdController.backPressAdMode);
        } else {
            showThankYouSheet();
        }
    }

    /**
     * Acts on the first keyword found in data, tested in the order share, rate, more, privacy, so
     * "rate more" only rates. Text with none of them gets a failure toast.
     */
    public static void handleAction(StartOneActivity activity, String data) {
        Objects.requireNonNull(activity);
        if (data.contains("share")) {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                // The shared link is built from the fixed id cap.call.theme, not from
                // getPackageName().
                String extras1 = "\n" + "Please try this application" + "\n\n" + "https://play.google.com/store/apps/details?id=" + "cap.call.theme" + "\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, extras1);
                activity.startActivity(Intent.createChooser(sendIntent, "choose one"));
            } catch (Exception ignored) {

            }
        } else if (data.contains("rate")) {
            String app_package = activity.getPackageName();
            // The market URI is tried first; only ActivityNotFoundException, such as when no store
            // app is installed, falls back to the web listing.
            Uri uri = Uri.parse(new StringBuilder().append("market://details?id=").append(app_package).toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // These flags keep the store screen out of the history stack and let it open as a
            // separate document task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                String link = Uri.parse(new StringBuilder().append("http://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString()).toString();
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                activity.startActivity(intent1);
            }
        } else if (data.contains("more")) {
            String accountName = AdController.AdConfig.accountName;
            if (!accountName.isEmpty()) {
                Uri uri = Uri.parse(new StringBuilder().append("market://developer?id=").append(accountName).append("&hl=en").toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder().append("http://play.google.com/store/apps/developer?id=")
                            .append(accountName).append("&hl=en").toString())));
                }
            } else {
                Toast.makeText(activity, "Coming Soon!", Toast.LENGTH_SHORT).show();
            }

        } else if (data.contains("privacy")) {
            try {
                Intent intent;
                String privacyPolicyLink = AdController.AdConfig.privacyPolicyUrl;
                // Same handling as the dashboard privacy button: an empty URL opens the fixed
                // policy address and any exception is ignored.
                if (!privacyPolicyLink.isEmpty()) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyLink));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/?m=1"));
                }
                activity.startActivity(intent);

            } catch (Exception ignored) {
            }
        } else {
            Toast.makeText(activity, "cannot perform action", Toast.LENGTH_SHORT).show();
        }
    }
}
