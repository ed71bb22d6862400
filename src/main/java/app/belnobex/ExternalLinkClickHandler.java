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

public class ExternalLinkClickHandler implements View.OnClickListener {

    public final LinkItem linkItem;

    public ExternalLinkClickHandler(AdController adManager, LinkItem linkItem) {
        this.linkItem = linkItem;
    }

    @Override
    public void onClick(View v) {
        String url = this.linkItem.link;
        if (url.contains("http")) {
            Intent customTabsIntent = new Intent("android.intent.action.VIEW");
            CustomTabColorSchemeParams.Builder builder = new CustomTabColorSchemeParams.Builder();

            Activity context = AdController.activity;
            int resId = R.color.colorPrimary;

            int color = ContextCompat.getColor(context, resId);
            // OR-ing with 0xFF000000 forces full opacity. For example, 0x00336699 becomes
            // 0xFF336699, and an already opaque color stays the same.
            builder.setToolbarColor(0xFF000000 | color); // Ensure alpha = FF

            // The intent was just created with no extras, so this branch always runs and stores
            // the session key with a null binder, which marks a Custom Tab that has no session.
            if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle sessionBundle = new Bundle();
                BundleCompat.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null);
                customTabsIntent.putExtras(sessionBundle);
            }

            customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

            // toolbarColor is non-null here because setToolbarColor was called above; the null
            // check only guards the unboxing.
            Integer color2 = builder.build().toolbarColor;
            Bundle extraBundle = new Bundle();
            if (color2 != null) {
                int value = color2;
                extraBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", value);
            }
            customTabsIntent.putExtras(extraBundle);

            customTabsIntent.putExtra(CustomTabsIntent.EXTRA_SHARE_STATE, CustomTabsIntent.SHARE_STATE_DEFAULT);

            // putExtras(Intent) copies every extra gathered above into the library-built intent
            // and replaces same-named keys, so the color, session and share state set here take
            // precedence.
            CustomTabsIntent builtCustomTabsIntent = new CustomTabsIntent.Builder().build();
            builtCustomTabsIntent.intent.putExtras(customTabsIntent);
            // setPackage limits resolution to that one browser package. If it is not installed,
            // startActivity inside launchUrl finds no target and throws ActivityNotFoundException.
            builtCustomTabsIntent.intent.setPackage("com.android.chrome");
            builtCustomTabsIntent.launchUrl(AdController.activity, Uri.parse(url));
        } else {
            Activity context = AdController.activity;
            context.startActivity(
                    new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + url))
            );
        }
    }
}
