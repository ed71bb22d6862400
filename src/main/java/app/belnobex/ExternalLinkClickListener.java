package app.belnobex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;

import cap.call.theme.R;

import com.pesonal.adsdk.AdController;

public class ExternalLinkClickListener implements View.OnClickListener {

    public final LinkItem linkItem;

    public ExternalLinkClickListener(AdController adManager, LinkItem linkItem) {
        this.linkItem = linkItem;
    }

    @Override
    public void onClick(View v) {
        String url = this.linkItem.link;

        if (url.contains("http")) {
            Intent customTabsIntent = new Intent("android.intent.action.VIEW");
            CustomTabColorSchemeParams.Builder builder = new CustomTabColorSchemeParams.Builder();

            // Set toolbar color with alpha
            Activity activity = AdController.activity;
            int colorResId = R.color.colorPrimary;
            int color = ContextCompat.getColor(activity, colorResId);
            // The mask sets the alpha byte to FF, so a translucent resource color such as
            // 0x80112233 is sent as 0xFF112233.
            builder.setToolbarColor(0xFF000000 | color);

            // Add session extra
            if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                // The scratch intent starts empty, so the session key is always added here, with a
                // null binder meaning the tab has no session.
                Bundle bundle = new Bundle();
                BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
                customTabsIntent.putExtras(bundle);
            }

            // Add instant apps flag
            customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

            // Add toolbar color
            Integer color2 = builder.build().toolbarColor;
            // The color is non-null because it was set on the builder; the null check only
            // protects the unboxing into an int.
            Bundle bundle = new Bundle();
            if (color2 != null) {
                int c = color2;
                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", c);
            }
            customTabsIntent.putExtras(bundle);

            // Default share state
            customTabsIntent.putExtra(CustomTabsIntent.EXTRA_SHARE_STATE, CustomTabsIntent.SHARE_STATE_DEFAULT);

            // Build and launch
            CustomTabsIntent builtIntent = new CustomTabsIntent.Builder().build();
            // Copying the scratch intent's extras overwrites any same-named defaults from the
            // builder, so the values gathered above are the ones sent.
            builtIntent.intent.putExtras(customTabsIntent);
            // Only the named browser package can handle this intent; without it installed,
            // launchUrl's startActivity throws ActivityNotFoundException.
            builtIntent.intent.setPackage("com.android.chrome");
            builtIntent.launchUrl(AdController.activity, Uri.parse(url));

        } else {
            AdController.activity.startActivity(
                    new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + url))
            );
        }
    }
}
