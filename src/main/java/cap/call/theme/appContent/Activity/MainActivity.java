/*
 * Home screen wiring. Five feature rows share one debounced listener that opens each feature
 * behind BaseActivity's interstitial, and both ad slots are loaded on create. A "firstOpen" flag
 * in the prefs "preferences" limits the default-phone dialog to the first launch, and the dialog's
 * confirm button goes to MainDialogConfirmListener with this activity. requestDialerRole builds
 * the system request suited to the API level and starts it under REQUEST_DIALER_ROLE. The back
 * button is taken over by an exit dialog.
 */
package cap.call.theme.appContent.Activity;

import android.app.role.RoleManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cap.call.theme.R;
import cap.call.theme.adservice.service.BaseActivity;
import cap.call.theme.appContent.FlashSosLight.CallFlash.Main;
import cap.call.theme.appContent.FlashSosLight.EdgeLighting.EdgeSettingActivity;
import cap.call.theme.appContent.FlashSosLight.PoliceSiren.police_MainActivityPolice;
import cap.call.theme.appContent.FlashSosLight.sosLight.SOS_MyActivity;

import debounce.DebouncedClickListener;

import app.ui.listener.MainDialogConfirmListener;
import app.ui.listener.MainFinishClickListener;

/**
 * Home screen: opens each feature through an interstitial. On the first open it asks to become the
 * default phone app, since CallService only receives calls in the dialer role.
 */
public class MainActivity extends BaseActivity {
    /**
     * Request code that tags the dialer-role request so its result can be matched.
     */
    public static final int REQUEST_DIALER_ROLE = 121;
    /**
     * The same "preferences" file in which ShowActivity stores the chosen style and photo.
     */
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nativeAd();
        bannerAd();

        // One debounced listener (1000) serves the five feature rows and dispatches on the view id.
        DebouncedClickListener clickListener = new DebouncedClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                int id = v.getId();
                // Only the five rows use this listener, so an id that matches none of them does
                // nothing.
                if (id == R.id.call_themes) {
                    showInterstitial(new Intent(MainActivity.this, VideoActivity.class));
                } else if (id == R.id.flash_alert) {
                    showInterstitial(new Intent(MainActivity.this, Main.class));
                } else if (id == R.id.edge_lighting) {
                    showInterstitial(new Intent(MainActivity.this, EdgeSettingActivity.class));
                } else if (id == R.id.police_siren) {
                    showInterstitial(new Intent(MainActivity.this, police_MainActivityPolice.class));
                } else if (id == R.id.sos_light) {
                    showInterstitial(new Intent(MainActivity.this, SOS_MyActivity.class));
                }
            }
        };
        findViewById(R.id.call_themes).setOnClickListener(clickListener);
        findViewById(R.id.flash_alert).setOnClickListener(clickListener);
        findViewById(R.id.edge_lighting).setOnClickListener(clickListener);
        findViewById(R.id.police_siren).setOnClickListener(clickListener);
        findViewById(R.id.sos_light).setOnClickListener(clickListener);

        prefs = getSharedPreferences("preferences", MODE_PRIVATE);
        if (prefs.getBoolean("firstOpen", true)) {
            // The flag is cleared before the dialog shows, so the dialog never appears again even
            // if the user dismisses it, picks "not now" or leaves the app.
            prefs.edit().putBoolean("firstOpen", false).apply();
            new AlertDialog.Builder(this)
                    .setTitle(R.string.default_phone_title)
                    .setMessage(R.string.default_phone_message)
                    .setPositiveButton(R.string.set_default, new MainDialogConfirmListener(this))
                    .setNegativeButton(R.string.not_now, null)
                    .show();
        }
    }

    /** Asks for the dialer role (from API 29 through RoleManager, before it as the default dialer). */
    public void requestDialerRole() {
        Intent intent;
        // From API 29 the dialer role is requested through RoleManager's request intent. Older
        // versions use the change-default-dialer action, which needs this package's name in an
        // extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_DIALER);
        } else {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
        }
        startActivityForResult(intent, REQUEST_DIALER_ROLE);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back alone never leaves this screen; leaving is up
        // to the dialog's positive button.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit, new MainFinishClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
