/*
 * Runs a screen that drives the camera flash and a colored-screen light. onCreate binds the views.
 * It then either opens the color swatch page when the device reports no flash, or lets autoStart
 * switch the flash on when a saved preference asks for it. A tap on the torch view starts a
 * background thread that toggles FlashControl on and off every delay milliseconds until isFlashing
 * turns false. onPause and onBackPressed clear that flag and turn off a flash lit by autoStart.
 * Views and mode flags sit in public fields, which helper listeners given this activity can reach.
 */
package cap.call.theme.appContent.FlashSosLight.sosLight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cap.call.theme.R;
import cap.call.theme.adservice.service.BaseActivity;
import cap.call.theme.appContent.FlashSosLight.PoliceSiren.police_MainActivityPolice;

import java.util.concurrent.TimeUnit;

import app.ui.listener.DispatchCallback;

import debounce.DebouncedClickListener;

import flashlight.FlashControl;
import flashlight.MajorButtonClickListener;
import flashlight.SeekBarListener;

/**
 * Most fields are assigned in onCreate and are null before it runs. The listener objects declared
 * as field initializers already exist at construction.
 */
public class SOS_MyActivity extends BaseActivity {
    public View onButton;
    public View offButton;
    public Context activityContext;
    /**
     * Set by stateReceiver when a broadcast arrives and used by onPause to unregister it; it stays
     * null until then.
     */
    public Context sosReceiverContext = null;
    public Context lightReceiverContext;
    public Context applicationContext;

    public View blinkRow;
    /**
     * Half period of the blink in milliseconds: the thread sleeps this long with the flash on and
     * again with it off. So 100 gives a 200 ms cycle, five flashes per second. Volatile, so a
     * value written on another thread is seen at the next sleep.
     */
    public volatile int delay = 100;
    public boolean hasFlash;
    public ImageView
            screenButton,
            police;
    public Thread blinkThread;
    public RelativeLayout main;

    // Runs the framework back handling, bypassing the override below.
    public static void runDefaultBack(SOS_MyActivity activity) {
        activity.defaultBackPressed();
    }

    /**
     * Turns the flash on at launch only when the startupOnOff preference is true (default false)
     * and FlashControl.released is true, which onPause sets. It marks startupOn so that onPause
     * and onBackPressed later turn this flash off. It also hides blinkRow while the steady light
     * is on.
     */
    public void autoStart() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityContext /* Activity context */);
        Boolean startupOnOff = prefs.getBoolean("startupOnOff", false);

        if (startupOnOff && FlashControl.released) {

            // Uses the application context, while the later turnOff calls pass the activity
            // context.
            FlashControl.turnOn(applicationContext);
            onButton.setVisibility(View.VISIBLE);
            offButton.setVisibility(View.GONE);
            startupOn = true;
            blinkRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sos_main);
        activityContext = this;
        applicationContext = this.getApplication();

        onButton = findViewById(R.id.on_button);
        offButton = findViewById(R.id.off_button);

        majorButton = findViewById(R.id.majorbutton);
        // majorButton gets its own listener holding the whole activity, not the debounced
        // mainClickListener.
        majorButton.setOnClickListener(new MajorButtonClickListener(this));
        ((ImageView) findViewById(R.id.torch)).setOnClickListener(mainClickListener);
        speedRow = findViewById(R.id.seek);
        blinkRow = findViewById(R.id.oppositeseek);
        main = (RelativeLayout) findViewById(R.id.container);
        screenButton = (ImageView) findViewById(R.id.screen);
        police = (ImageView) findViewById(R.id.police_siren);
        screenButton.setOnClickListener(mainClickListener);
        police.setOnClickListener(mainClickListener);
        colorPage = findViewById(R.id.colors_selector);
        // Logic to check if device has a flash
        try {
            // If the feature query throws, the device is treated as having a flash and the flash
            // controls are kept.
            hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        } catch (Exception ex) {
            hasFlash = true;
        }
        // Without a flash the screen opens straight on the color page and autoStart is skipped, so
        // the startup preference has no effect there.
        if (!hasFlash) {
            // if device has no flash
            setupWithoutFlash();
        } else {
            try {
                // Any exception from autoStart is swallowed. If it throws before the visibility
                // changes, the buttons stay in their off layout.
                autoStart();
            } catch (Exception ex) {
            }
        }

        // Keeps the display on while this window is visible, so neither the screen light nor the
        // flash controls time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        TextView delayText = (TextView) findViewById(R.id.sleeptime);
        bar = (SeekBar) findViewById(R.id.seekbar);
        // Tints the seek bar track white; SeekBarListener then receives the activity and the label
        // that shows the delay.
        bar.getProgressDrawable().setColorFilter(
                Color.WHITE, PorterDuff.Mode.SRC_IN);
        bar.setOnSeekBarChangeListener(new SeekBarListener(this, delayText));

        bannerAd();
    }


    public Boolean startupOn = false;
    public View speedRow;
    public SeekBar bar;
    public FrameLayout white, green, yellow, red, royal_blue, blue, purple, l_brown, l_blue, magenta, orange,
            dark_brown, sea_green, indigo, dark_red, pink, violet;

    @Override
    public void onBackPressed() {

        // Back first leaves the color page if it was opened from the screen button, restoring the
        // flash controls; speedRow stays hidden. Only a second back press leaves the activity.
        if (colorMode) {
            colorMode = false;
            main.setBackgroundResource(R.color.bg);
            majorButton.setVisibility(View.VISIBLE);
            blinkRow.setVisibility(View.VISIBLE);
            colorPage.setVisibility(View.GONE);
        } else {
            // Outside color mode, a flash lit by autoStart is turned off. Clearing isFlashing ends
            // the blink thread after its current on/off cycle, before the interstitial step runs.
            if (startupOn) {
                FlashControl.turnOff(activityContext);
                onButton.setVisibility(View.GONE);
                offButton.setVisibility(View.VISIBLE);

            }

            isFlashing = false;

            showInterstitial(new DispatchCallback(this,1));


        }
    }

    /**
     * Resolves a color resource id to its packed ARGB int through the context's resources.
     */
    public static final int get_color_value(Context context, int id) {
        return context.getResources().getColor(id);
    }

    /**
     * Looks up the 17 swatch views and gives each the same swatchClickListener. It runs on every
     * entry to the color page; repeating it only reassigns the same listener.
     */
    public void bindColorSwatches() {
        white = (FrameLayout) findViewById(R.id.white);
        green = (FrameLayout) findViewById(R.id.green);
        l_blue = (FrameLayout) findViewById(R.id.l_blue);
        yellow = (FrameLayout) findViewById(R.id.yellow);
        pink = (FrameLayout) findViewById(R.id.pink);
        red = (FrameLayout) findViewById(R.id.red);
        orange = (FrameLayout) findViewById(R.id.orange);
        magenta = (FrameLayout) findViewById(R.id.magenta);
        violet = (FrameLayout) findViewById(R.id.violet);
        l_brown = (FrameLayout) findViewById(R.id.l_brown);
        blue = (FrameLayout) findViewById(R.id.blue);
        purple = (FrameLayout) findViewById(R.id.purple);
        indigo = (FrameLayout) findViewById(R.id.indigo);
        dark_brown = (FrameLayout) findViewById(R.id.dark_brown);
        dark_red = (FrameLayout) findViewById(R.id.dark_red);
        sea_green = (FrameLayout) findViewById(R.id.sea_green);
        royal_blue = (FrameLayout) findViewById(R.id.royal_blue);

        white.setOnClickListener(swatchClickListener);
        green.setOnClickListener(swatchClickListener);
        l_blue.setOnClickListener(swatchClickListener);
        yellow.setOnClickListener(swatchClickListener);
        pink.setOnClickListener(swatchClickListener);
        red.setOnClickListener(swatchClickListener);
        orange.setOnClickListener(swatchClickListener);
        magenta.setOnClickListener(swatchClickListener);
        violet.setOnClickListener(swatchClickListener);
        l_brown.setOnClickListener(swatchClickListener);
        blue.setOnClickListener(swatchClickListener);
        purple.setOnClickListener(swatchClickListener);
        indigo.setOnClickListener(swatchClickListener);
        dark_brown.setOnClickListener(swatchClickListener);
        dark_red.setOnClickListener(swatchClickListener);
        sea_green.setOnClickListener(swatchClickListener);
        royal_blue.setOnClickListener(swatchClickListener);
    }

    /**
     * Shows the color page for devices without a flash. colorMode stays false, unlike on the
     * screen button path, so back goes straight to the leave branch instead of restoring flash
     * controls.
     */
    public void setupWithoutFlash() {
        main.setBackgroundColor(Color.WHITE);
        colorMode = false;
        majorButton.setVisibility(View.GONE);
        blinkRow.setVisibility(View.GONE);
        colorPage.setVisibility(View.VISIBLE);
        speedRow.setVisibility(View.GONE);
        bindColorSwatches();
    }

    /**
     * Volatile because the blink thread reads it after every cycle while the UI thread clears it.
     */
    public volatile Boolean isFlashing = false;
    /**
     * Guards the torch tap: while it is true, further taps start no new thread. onPause clears it.
     */
    public Boolean isTorchOn = false;
    public View majorButton;
    public Boolean colorMode = false;
    public View colorPage;

    public Boolean isStateReceiverRegistered = false;
    /**
     * Stores the context of a received broadcast and marks itself registered so onPause knows to
     * unregister it. The flag is set on receipt, not at registration.
     */
    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sosReceiverContext = context;
            isStateReceiverRegistered = true;

        }
    };

    public Boolean isLightReceiverRegistered = false;
    /**
     * Same pattern as stateReceiver, feeding lightReceiverContext and isLightReceiverRegistered
     * for onPause.
     */
    public final BroadcastReceiver lightReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            lightReceiverContext = context;
            isLightReceiverRegistered = true;
        }
    };

    /**
     * Only delegates; the flash and the receivers are handled in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {

        // Pausing stops both light modes. A steady flash from autoStart is turned off and a
        // running blink loop is told to stop, with the buttons and rows reset to their idle
        // layout.
        if (startupOn) {
            FlashControl.turnOff(activityContext);
            onButton.setVisibility(View.GONE);
            offButton.setVisibility(View.VISIBLE);
        }
        if (isFlashing) {
            // Clearing isTorchOn lets the next torch tap start a new thread. The old thread can
            // still finish one on/off cycle, up to 2 × delay ms, after this.
            isTorchOn = isFlashing = false;

            speedRow.setVisibility(View.GONE);
            blinkRow.setVisibility(View.VISIBLE);
            onButton.setVisibility(View.GONE);
            offButton.setVisibility(View.VISIBLE);
        }

        // Unregisters through the stored context. The flag is cleared only if that call succeeds,
        // and a failure is ignored.
        if (isStateReceiverRegistered) {
            try {
                sosReceiverContext.unregisterReceiver(stateReceiver);
                isStateReceiverRegistered = false;
            } catch (Exception ex) {
            }
        }

        if (isLightReceiverRegistered) {
            try {
                lightReceiverContext.unregisterReceiver(lightReceiver);
                isLightReceiverRegistered = false;
            } catch (Exception ex) {
            }
        }

        // Marks the flash as released so that a later autoStart may turn it on again.
        FlashControl.released = true;

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Calls the framework back handling directly, skipping the override above; other code reaches
     * it through runDefaultBack.
     */
    private void defaultBackPressed() {
        super.onBackPressed();
    }

    /**
     * Paints the main layout with the color of the tapped swatch. l_blue and l_brown map to the
     * light_blue and light_brown resources, and an unknown id changes nothing.
     */
    public View.OnClickListener swatchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.blue:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.blue));
                    break;
                case R.id.dark_brown:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.dark_brown));
                    break;
                case R.id.dark_red:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.dark_red));
                    break;
                case R.id.green:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.green));
                    break;
                case R.id.indigo:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.indigo));
                    break;
                case R.id.l_blue:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.light_blue));
                    break;
                case R.id.l_brown:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.light_brown));
                    break;
                case R.id.magenta:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.magenta));
                    break;
                case R.id.orange:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.orange));
                    break;
                case R.id.pink:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.pink));
                    break;
                case R.id.purple:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.purple));
                    break;
                case R.id.red:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.red));
                    break;
                case R.id.royal_blue:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.royal_blue));
                    break;
                case R.id.sea_green:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.sea_green));
                    break;
                case R.id.violet:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.violet));
                    break;
                case R.id.white:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.white));
                    break;
                case R.id.yellow:
                    main.setBackgroundColor(get_color_value(activityContext, R.color.yellow));
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Shared by the torch, screen and police views. The 2000L value is handed to
     * DebouncedClickListener, and the work runs in onDebouncedClick.
     */
    public View.OnClickListener mainClickListener = new DebouncedClickListener(2000L) {
        @Override
        public void onDebouncedClick(final View v) {

            int id = v.getId();
            switch (id) {
                case R.id.screen:
                    // Enters color mode: a white background, hidden flash controls and bound
                    // swatches. onBackPressed undoes this while colorMode is true.
                    main.setBackgroundColor(Color.WHITE);
                    colorMode = true;
                    majorButton.setVisibility(View.GONE);
                    blinkRow.setVisibility(View.GONE);
                    colorPage.setVisibility(View.VISIBLE);
                    speedRow.setVisibility(View.GONE);
                    bindColorSwatches();
                    break;
                case R.id.police_siren:

                    // Passes the police screen intent to showInterstitial rather than starting it
                    // directly.
                    showInterstitial(new Intent(SOS_MyActivity.this, police_MainActivityPolice.class));

                    break;
                case R.id.torch:
                    try {
                        // Starts only when no blink is running; a tap while isTorchOn is true does
                        // nothing here.
                        if (!isTorchOn) {
                            isTorchOn = true;
                            blinkRow.setVisibility(View.GONE);
                            isFlashing = true;
                            blinkThread = new Thread() {
                                public void run() {
                                    try {
                                        // Each pass is one full cycle of flash on, wait, flash
                                        // off, wait. isFlashing is checked only at the end, so the
                                        // loop always stops with the flash off.
                                        while (true) {

                                            FlashControl.turnOn(activityContext);

                                            try {
                                                // An interrupt is only printed; the loop keeps going
                                                // until isFlashing is false.
                                                TimeUnit.MILLISECONDS.sleep(delay);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            FlashControl.turnOff(activityContext);
                                            try {
                                                TimeUnit.MILLISECONDS.sleep(delay);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            if (!isFlashing) break;
                                        }
                                    } catch (Exception e) {
                                        System.out.println("Interrupted.");
                                    }
                                }
                            };
                            // The buttons switch to the on layout and speedRow is shown before the
                            // thread starts.
                            onButton.setVisibility(View.VISIBLE);
                            offButton.setVisibility(View.GONE);
                            speedRow.setVisibility(View.VISIBLE);

                            blinkThread.start();
                        }
                    } catch (Exception ex) {
                    }
                    break;
                default:
                    break;
            }

        }
    };

}
