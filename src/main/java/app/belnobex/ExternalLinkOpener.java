package app.belnobex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cap.call.theme.R;

import com.pesonal.adsdk.AdController;

/**
 * Same link handling as ExternalLinkClickHandler: "http" anywhere selects a Chrome Custom Tab, and
 * any other value becomes a Play Store package id.
 */
public class ExternalLinkOpener implements View.OnClickListener {

    public final LinkItem linkItem;

    public ExternalLinkOpener(AdController adManager, LinkItem linkItem) {
        this.linkItem = linkItem;
    }

    @Override
    public void onClick(View v) {
        String url = this.linkItem.link;

        if (url.contains("http")) {
            Intent customTabsIntent = new Intent("android.intent.action.VIEW");
            s.a_2 builder = new s.a_2();

            Activity activity = AdController.activity;
            Object lock = g0.a_2.a;

            int colorResId = R.color.colorPrimary;
            int resolvedColor = g0.a_2.d_2.a(activity, colorResId);
            // The alpha byte is forced to 0xFF, e.g. 0x00123456 becomes 0xFF123456.
            builder.a = 0xFF000000 | resolvedColor;

            if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle sessionBundle = new Bundle();
                f0.j_2.b(sessionBundle, "android.support.customtabs.extra.SESSION", null);
                customTabsIntent.putExtras(sessionBundle);
            }

            customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

            Integer color = builder.a;
            Bundle toolbarBundle = new Bundle();
            if (color != null) {
                int c = color;
                toolbarBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", c);
            }
            customTabsIntent.putExtras(toolbarBundle);

            customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

            s.d_2 tabsIntent = new s.d_2(customTabsIntent, null);
            // Pinned to the Chrome package, so no other browser receives the link.
            tabsIntent.a.setPackage("com.android.chrome");
            tabsIntent.a(AdController.activity, Uri.parse(url));
        } else {
            Activity context = AdController.activity;
            context.startActivity(
                    new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + url))
            );
        }
    }
}
