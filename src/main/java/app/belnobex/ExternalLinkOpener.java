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

public class ExternalLinkOpener implements View.OnClickListener {

    public final LinkItem linkItem;

    public ExternalLinkOpener(AdController adManager, LinkItem linkItem) {
        this.linkItem = linkItem;
    }

    @Override
    public void onClick(View v) {
        String url = this.linkItem.link;

        // This is a contains check, so the position of "http" in the string does not matter; a
        // value without it, such as "com.example.app", goes to the store branch.
        if (url.contains("http")) {
            Intent customTabsIntent = new Intent("android.intent.action.VIEW");
            CustomTabColorSchemeParams.Builder builder = new CustomTabColorSchemeParams.Builder();

            Activity activity = AdController.activity;

            int colorResId = R.color.colorPrimary;
            int resolvedColor = ContextCompat.getColor(activity, colorResId);
            // Forcing the top byte to FF makes the color opaque: 0x00ABCDEF becomes 0xFFABCDEF,
            // and opaque colors pass through unchanged.
            builder.setToolbarColor(0xFF000000 | resolvedColor);

            // A newly made intent has no extras, so the session key is always set, with a null
            // binder for a tab without a session.
            if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle sessionBundle = new Bundle();
                BundleCompat.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null);
                customTabsIntent.putExtras(sessionBundle);
            }

            customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

            // The Integer is non-null because the builder's color was set above; the null check
            // only avoids unboxing a null.
            Integer color = builder.build().toolbarColor;
            Bundle toolbarBundle = new Bundle();
            if (color != null) {
                int c = color;
                toolbarBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", c);
            }
            customTabsIntent.putExtras(toolbarBundle);

            customTabsIntent.putExtra(CustomTabsIntent.EXTRA_SHARE_STATE, CustomTabsIntent.SHARE_STATE_DEFAULT);

            CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder().build();
            // The extras from the scratch intent replace same-named keys on the built intent, so
            // the session, color, instant-apps and share-state values set above are the ones used.
            tabsIntent.intent.putExtras(customTabsIntent);
            // Pinning the package bypasses the app chooser; if that package is missing,
            // launchUrl's startActivity throws ActivityNotFoundException.
            tabsIntent.intent.setPackage("com.android.chrome");
            tabsIntent.launchUrl(AdController.activity, Uri.parse(url));
        } else {
            Activity context = AdController.activity;
            context.startActivity(
                    new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + url))
            );
        }
    }
}
