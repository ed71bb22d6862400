/*
 * Runs a police siren screen with two panels that flash in turns, three looping siren sounds and a
 * hold-to-sound horn played from app assets, and a repeating loop that drives the camera torch.
 * One main-thread Handler runs two runnables that repost themselves: sirenRunnable for the panels
 * and torchRunnable for the torch. They stop only when their callbacks are removed. The button
 * handlers share the boolean switch fields and sirenMode; a siren button must set sirenMode before
 * playSirenSound, which picks the asset from it, and stopSirenSound sets it back to 0. Touching a
 * panel image halts light, sound and torch and opens a dialog that sets leftColor or rightColor,
 * which the flash loop reads on its next tick.
 */
package cap.call.theme.appContent.FlashSosLight.PoliceSiren;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cap.call.theme.R;
import cap.call.theme.adservice.service.BaseActivity;

import app.ui.listener.PoliceSirenCallback;
import util.ConfigHolder;
import util.PrefsHelper;
import util.TorchController;

/**
 * statusBarDark, bannerAd and showInterstitial are called unqualified and come from BaseActivity.
 */
public class police_MainActivityPolice extends BaseActivity {
    /* Simple Police Siren */
    public final Handler handler = new Handler();
    /* Application Settings Start */
    public int launchCount = 2;
    /* Application Settings End */
    public static final int DEFAULT_CHOICE = 0;
    /**
     * Any value other than 1 paints red, both in the flash loop and in the dialog's preselection;
     * the dialog itself only writes 1 or 2.
     */
    public int leftColor = 1; // default Blue : 1
    public int rightColor = 2; // default Red : 2
    /**
     * Set by the panel touch handlers before showColorDialog, which reads it to title the dialog
     * and to choose which color field its OK button writes.
     */
    public int activeSide = 0; // 0 = LEFT, 1 = RIGHT
    // Relative Layout for light view
    public RelativeLayout blueLight;
    /**
     * Right panel, painted by the flash loop from rightColor; blueLight is the left panel and
     * follows leftColor, so either panel can show blue or red.
     */
    public RelativeLayout redLight;
    /**
     * Switch states for the three sirens; the click handlers leave at most one of them true,
     * through clearSirenToggles followed by setting the chosen flag.
     */
    public boolean wailOn = false;
    public boolean yelpOn = false;
    public boolean phaserOn = false;
    /**
     * lightOn mirrors whether sirenRunnable is queued; the light button uses it to avoid posting a
     * second copy.
     */
    public boolean lightOn = false;
    /**
     * torchOn gates the torch work inside torchRunnable; clearing it alone leaves the runnable
     * reposting itself every 50 ms with nothing to do, so the torch button also removes its
     * callbacks.
     */
    public boolean torchOn = false;
    public int sirenMode = 0;/*
       1 = wail
       2 = yelp
       3 = phaser
     */
    public int maxVolume = 100;
    /*
       Left light is 0, right is 1.
     */
    /* controls the light states */
    public boolean leftBlinking = true;  // regular light (0)
    /**
     * True means that side's next tick lights the panel, false means it blacks the panel out.
     */
    public boolean leftFlashOn = true;
    public boolean rightFlashOn = true; // opposite light (1)
    /* counts the flashes before switching sides */
    public int blinkStep = 0;
    /**
     * Recreated on every playSirenSound; stopSirenSound only stops it, so it stays allocated until
     * the next play, a back press or onDestroy.
     */
    public MediaPlayer sirenPlayer;
    /**
     * Recreated on each horn press, after any previous one is released.
     */
    public MediaPlayer hornPlayer;
    public ImageView wailButton = null;
    public ImageView yelpButton = null;
    public ImageView phaserButton = null;
    public ImageView hornButton = null;
    public ImageView lightButton;
    public ImageView torchButton = null;
    public LinearLayout blueImageLayout = null;
    public LinearLayout redImageLayout = null;
    /**
     * Created in onCreate with cameraManager and hasCameraFlash set; torchRunnable reads those and
     * stores cameraIds, flashAvailable and torchEnabled on it.
     */
    public TorchController torchController = null;

    // make sure the shared config exists
    {
        // Runs on each construction before the constructor body, so the shared ConfigHolder exists
        // before onCreate; an existing instance is kept.
        if (ConfigHolder.instance == null) {
            ConfigHolder.instance = new ConfigHolder();
        }
    }

    // Tick the light over
    // ========================
    public final Runnable sirenRunnable = new Runnable() {
        @Override
        public void run() {
            // Each side is on for 50 ms and then off for 100 ms. blinkStep counts the off phases
            // 0, 1, 2, and on the third it resets and hands over. A side therefore flashes three
            // times in about 450 ms before the other side starts.
            if (leftBlinking) //Left
            {
                if (leftFlashOn) // toggle Left light on/off
                {
                    // The color field is re-read on every tick, so a dialog choice shows on the
                    // panel's next flash without restarting the loop.
                    if (leftColor == 1) {
                        blueLight.setBackgroundColor(getResources().getColor(R.color.blue));
                    } else {
                        blueLight.setBackgroundColor(getResources().getColor(R.color.red));
                    }
                    leftFlashOn = false;
                    // Every branch reposts this runnable, so the loop never ends by itself;
                    // resetLightColors is what removes it.
                    handler.postDelayed(sirenRunnable, 50);
                } else {
                    blueLight.setBackgroundColor(getResources().getColor(R.color.black));
                    leftFlashOn = true;
                    handler.postDelayed(sirenRunnable, 100);
                    if (blinkStep < 2)
                        blinkStep++;
                    else {
                        blinkStep = 0;
                        leftBlinking = false;
                    }
                }
            } else { //Right
                if (rightFlashOn) {
                    if (rightColor == 1) {
                        redLight.setBackgroundColor(getResources().getColor(R.color.blue));  // right turn on
                    } else {
                        redLight.setBackgroundColor(getResources().getColor(R.color.red));  // right turn on
                    }
                    rightFlashOn = false;
                    handler.postDelayed(sirenRunnable, 50);
                } else {
                    redLight.setBackgroundColor(getResources().getColor(R.color.black));  // right turn off
                    rightFlashOn = true;
                    handler.postDelayed(sirenRunnable, 100);
                    if (blinkStep < 2)
                        blinkStep++;
                    else {
                        blinkStep = 0;
                        // Setting leftBlinking back to true closes the cycle, so the sides
                        // alternate for as long as the runnable stays posted.
                        leftBlinking = true;
                    }
                }
            }
        }
    };
    // Handler for switching on 'torch' (camera light)
    // ===============================================
    public final Runnable torchRunnable = new Runnable() {
        @Override
        public void run() {
            // The on step happens only when the device reports a flash and torchEnabled is false;
            // torchEnabled is set to true after the attempt whether or not setTorchMode succeeded.
            if (torchOn) {
                // turn torch on (only if button toggled on)
                if (torchController.hasCameraFlash && !torchController.torchEnabled) {
                    try {
                        // Only cameraIds[0] is checked for FLASH_INFO_AVAILABLE and switched; an
                        // empty id list or a null characteristic throws and is caught by the inner
                        // catch.
                        torchController.cameraIds = torchController.cameraManager.getCameraIdList();
                        try {
                            torchController.flashAvailable = torchController.cameraManager
                                    .getCameraCharacteristics(torchController.cameraIds[0])
                                    .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                            if (torchController.flashAvailable) {
                                try {
                                    torchController.cameraManager.setTorchMode(torchController.cameraIds[0], true);
                                } catch (CameraAccessException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (CameraAccessException ex) {
                        ex.printStackTrace();
                    }
                    torchController.torchEnabled = true;
                }
            }
            // Reposts itself every 50 ms regardless of torchOn. When torchOn is set, it then calls
            // turnOffTorch in the same tick, right after the on step.
            handler.postDelayed(torchRunnable, 50);
            if (torchOn)
                torchController.turnOffTorch(); // turn torch off (only if button toggled on)
        }
    };

    /**
     * Clears only the flags, not the images; the click handlers then set the chosen flag and
     * repaint through updateSwitchImages.
     */
    public void clearSirenToggles() {
        wailOn = false;
        yelpOn = false;
        phaserOn = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarDark();
        PrefsHelper.getInstance();
        // Reads the integer stored under that key (0 when absent), adds one and writes it back
        // with apply, which saves asynchronously; the field's initial 2 is always overwritten
        // here.
        launchCount = getApplicationContext().getSharedPreferences("isPr3mu", 0).getInt("isPr3mu", 0);
        launchCount++;
        PrefsHelper.getInstance();
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("isPr3mu", 0).edit();
        editor.putInt("isPr3mu", launchCount);
        editor.apply();
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with a null parent and set as the content; setKeepScreenOn keeps the display
        // awake while this view is shown.
        View rl = inflater.inflate(R.layout.police_activity_main, null);
        rl.setKeepScreenOn(true);
        this.setContentView(rl);
        //load banner ad
        bannerAd();

        // The views are looked up after setContentView because findViewById searches the current
        // content; every listener below relies on these fields.
        wailButton = findViewById(R.id.btnWail);
        yelpButton = findViewById(R.id.btnYelp);
        phaserButton = findViewById(R.id.btnPhaser);
        hornButton = findViewById(R.id.btnHorn);
        blueLight = findViewById(R.id.blueLight);
        redLight = findViewById(R.id.redLight);
        lightButton = findViewById(R.id.btnLight);
        torchButton = findViewById(R.id.btnTorch);

        blueImageLayout = findViewById(R.id.blueImage);
        redImageLayout = findViewById(R.id.redImage);

        //torch
        torchController = new TorchController();
        Context context = getApplicationContext();
        // torchRunnable needs cameraManager and hasCameraFlash, and it can only be posted by the
        // torch button after this point.
        torchController.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        torchController.hasCameraFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // On ACTION_DOWN, touching the right panel image selects side 1. It halts the flash loop,
        // the siren and the torch, resets every switch image and flag, and opens the color dialog;
        // the resets run right after show returns.
        redImageLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        activeSide = 1;
                        resetLightColors();
                        lightButton.setImageResource(R.drawable.switch_off);
                        lightOn = false;
                        showColorDialog();
                        stopSirenSound();
                        yelpButton.setImageResource(R.drawable.switch_off);
                        yelpOn = false;
                        torchOn = false;
                        torchButton.setImageResource(R.drawable.switch_off);
                        torchController.turnOffTorch();
                        wailButton.setImageResource(R.drawable.switch_off);
                        wailOn = false;
                        phaserButton.setImageResource(R.drawable.switch_off);
                        phaserOn = false;
                        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to
                        // this view; other actions, such as ACTION_MOVE, return false.
                        return true;

                    case MotionEvent.ACTION_UP:
                        return true;
                }
                return false;
            }
        });
        // Same as the right-panel handler but with activeSide 0, so the dialog edits leftColor.
        blueImageLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        activeSide = 0;
                        resetLightColors();
                        lightButton.setImageResource(R.drawable.switch_off);
                        lightOn = false;
                        showColorDialog();
                        stopSirenSound();
                        yelpButton.setImageResource(R.drawable.switch_off);
                        yelpOn = false;
                        torchOn = false;
                        torchButton.setImageResource(R.drawable.switch_off);
                        torchController.turnOffTorch();
                        wailButton.setImageResource(R.drawable.switch_off);
                        wailOn = false;
                        phaserButton.setImageResource(R.drawable.switch_off);
                        phaserOn = false;
                        return true;

                    case MotionEvent.ACTION_UP:
                        return true;
                }
                return false;
            }
        });
        wailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // sirenMode is set first because playSirenSound returns early on 0 and picks the
                // asset from it; the off branch goes through stopSirenSound, which resets
                // sirenMode to 0.
                if (!wailOn) {
                    sirenMode = 1;
                    playSirenSound();
                    // Switching from another siren needs no explicit stop: playSirenSound has
                    // already released the running player, and clearSirenToggles drops the old
                    // flag before this one is set.
                    clearSirenToggles();
                    wailOn = true;
                    updateSwitchImages();
                } else {
                    stopSirenSound();
                    wailButton.setImageResource(R.drawable.switch_off);
                    wailOn = false;
                }
            }
        });
        yelpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!yelpOn) {
                    // Same sequence as wail, with sirenMode 2.
                    sirenMode = 2;
                    playSirenSound();
                    clearSirenToggles();
                    yelpOn = true;
                    updateSwitchImages();
                } else {
                    stopSirenSound();
                    yelpButton.setImageResource(R.drawable.switch_off);
                    yelpOn = false;
                }
            }
        });
        phaserButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!phaserOn) {
                    // Same sequence as wail, with sirenMode 3.
                    sirenMode = 3;
                    playSirenSound();
                    clearSirenToggles();
                    phaserOn = true;
                    updateSwitchImages();
                } else {
                    stopSirenSound();
                    phaserButton.setImageResource(R.drawable.switch_off);
                    phaserOn = false;
                }
            }
        });
        hornButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    hornButton.setImageResource(R.drawable.horn_on);
                    try {
                        // The previous horn player is stopped, reset and released before a new one
                        // is built, so repeated presses don't stack players.
                        if (hornPlayer != null) {
                            if (hornPlayer.isPlaying()) {
                                hornPlayer.stop();
                            }
                            hornPlayer.reset();
                            hornPlayer.release();
                            hornPlayer = null;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        hornPlayer = new MediaPlayer();
                        AssetFileDescriptor descriptor;
                        // The asset is read through a descriptor with offset and length because it
                        // sits inside the APK; the descriptor is closed once setDataSource has
                        // taken it.
                        descriptor = getAssets().openFd("polhorn.ogg");
                        hornPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                        descriptor.close();
                        hornPlayer.prepare();
                        if (hornPlayer != null) {
                            float log = (float) (Math.log(maxVolume - 100) / Math.log(maxVolume));
                            try {
                                if (hornPlayer.isPlaying()) {
                                    hornPlayer.setVolume(1 - log, 1 - log);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Lowers a playing siren while the horn sounds: ln(30)/ln(100) is about
                        // 0.739, so the siren plays at about 0.261 of full volume.
                        setSirenVolume(70);
                        // Looping keeps the horn sounding as long as the finger stays down;
                        // ACTION_UP stops it.
                        hornPlayer.setLooping(true);
                        hornPlayer.start();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    try {
                        if (hornPlayer.isPlaying()) {
                            hornPlayer.stop();
                        }
                        // A siren that is still playing is rebuilt through playSirenSound. That
                        // starts a fresh player for the same sirenMode from the beginning, at the
                        // player's default volume, which lifts the duck.
                        if (sirenPlayer.isPlaying()) {
                            playSirenSound();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    hornButton.setImageResource(R.drawable.horn_off);
                }
                // Always returns true, so the ACTION_UP that ends the horn is delivered here after
                // ACTION_DOWN.
                return true;
            }
        });
        lightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView img = lightButton;
                // Posting only when lightOn is false keeps a single copy of sirenRunnable queued;
                // turning off removes it through resetLightColors and blacks both panels.
                if (!lightOn) {
                    lightOn = true;
                    handler.post(sirenRunnable);
                    img.setImageResource(R.drawable.switch_on);
                } else {
                    resetLightColors();
                    img.setImageResource(R.drawable.switch_off);
                    lightOn = false;
                }
            }
        });
        torchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!torchOn) {
                    torchOn = true;
                    // The loop starts on the next main-thread pass, then repeats every 50 ms.
                    handler.post(torchRunnable); // kick start the torch runnable
                    torchButton.setImageResource(R.drawable.switch_on);
                } else {
                    torchOn = false; // stops torch on animation
                    torchButton.setImageResource(R.drawable.switch_off);
                    torchController.turnOffTorch();
                    // Removes every pending copy, which ends the 50 ms reposting.
                    handler.removeCallbacks(torchRunnable); // kill the torchRunnable loop
                }
            }
        });
    }


    /**
     * Maps p on a 0 to 100 scale to 1 - ln(maxVolume - p)/ln(maxVolume) and applies it to both
     * channels, only while the siren is playing. For p = 50 that gives 1 - 0.849, about 0.151.
     */
    public void setSirenVolume(int p) {
        float log;
        if (sirenPlayer != null) {
            log = (float) (Math.log(maxVolume - p) / Math.log(maxVolume));
            try {
                if (sirenPlayer.isPlaying()) {
                    sirenPlayer.setVolume(1 - log, 1 - log);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Returns at once when sirenMode is 0. Otherwise it tears down any existing player, opens
     * audi_1, audi_2 or audi_3 for modes 1 to 3 and prepares synchronously. It starts the sound
     * looping and holds a partial wake lock while playing, so the CPU keeps running with the
     * screen off. Any failure is only printed.
     */
    public void playSirenSound() {
        if (sirenMode == 0)
            return;
        try {
            if (sirenPlayer != null) {
                if (sirenPlayer.isPlaying()) {
                    sirenPlayer.stop();
                }
                sirenPlayer.reset();
                sirenPlayer.release();
                sirenPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            sirenPlayer = new MediaPlayer();
            AssetFileDescriptor des = null;
            // A mode outside 1 to 3 leaves des null, and the setDataSource call below then throws
            // into the catch.
            if (sirenMode == 1) {
                des = getAssets().openFd("audi_1.ogg");
            } else if (sirenMode == 2) {
                des = getAssets().openFd("audi_2.ogg");
            } else if (sirenMode == 3) {
                des = getAssets().openFd("audi_3.ogg");
            }
            sirenPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            sirenPlayer.setDataSource(des.getFileDescriptor(), des.getStartOffset(), des.getLength());
            des.close();
            sirenPlayer.prepare();
            // Called before start, so isPlaying is false and the volume stays at the player's
            // default.
            setSirenVolume(100);
            sirenPlayer.setLooping(true);
            sirenPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Removing the callbacks ends the flash loop. leftBlinking, leftFlashOn, rightFlashOn and
     * blinkStep are kept, so a restart resumes the sequence where it stopped.
     */
    public void resetLightColors() {
        handler.removeCallbacks(sirenRunnable); // stop the runnable that cycles the little lights
        redLight.setBackgroundColor(getResources().getColor(R.color.black));
        blueLight.setBackgroundColor(getResources().getColor(R.color.black));
    }


    /**
     * Builds a titleless dialog on a transparent window and preselects red when the side's color
     * is anything other than 1. The choice is written only when OK is tapped; cancel or back
     * leaves both color fields unchanged.
     */
    public void showColorDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.police_choose_color);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        final RadioGroup radioGroup = dialog.findViewById(R.id.radioGroupColor);
        final RadioButton redButton = dialog.findViewById(R.id.rBtnRed);
        final RadioButton blueButton = dialog.findViewById(R.id.rBtnBlue);
        TextView text = dialog.findViewById(R.id.txtChooseTitle);
        if (activeSide == 0) {
            // The title is the string resource followed directly by a literal side label.
            text.setText(getString(R.string.choose) + "of LEFT Light :");
            if (leftColor != 1) {
                redButton.setChecked(true);
            } else {
                blueButton.setChecked(true);
            }
        } else {
            text.setText(getString(R.string.choose) + "of RIGHT Light :");
            if (rightColor != 1) {
                redButton.setChecked(true);
            } else {
                blueButton.setChecked(true);
            }
        }
        View ok = dialog.findViewById(R.id.btnColorSave);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Red writes 2 and blue writes 1 to the side given by activeSide; if neither is
                // checked, getCheckedRadioButtonId returns -1 and nothing changes.
                int option = radioGroup.getCheckedRadioButtonId();
                if (option == redButton.getId()) {
                    if (activeSide == 1) {
                        rightColor = 2;
                    } else {
                        leftColor = 2;
                    }
                } else if (option == blueButton.getId()) {
                    if (activeSide == 0) {
                        leftColor = 1;
                    } else {
                        rightColor = 1;
                    }
                }
                dialog.dismiss();
            }
        });

        View cancel = dialog.findViewById(R.id.btnColorCancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stops without releasing; the player is released later by playSirenSound, onBackPressed or
     * onDestroy. Setting sirenMode to 0 makes playSirenSound do nothing until a siren button sets
     * a mode again.
     */
    public void stopSirenSound() {
        try {
            if (sirenPlayer.isPlaying()) {
                sirenPlayer.stop();
            }
            sirenMode = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Releases both players and resets the light, torch and siren switches, all inside one
        // try; an exception skips the remaining resets, but the interstitial call below still runs
        // and receives the real back action through PoliceSirenCallback.
        try {
            if (sirenPlayer != null) {
                sirenPlayer.stop();
                sirenPlayer.release();
            }
            if (hornPlayer != null) {
                hornPlayer.stop();
                hornPlayer.release();
            }
            resetLightColors();
            // stop light and reset UI
            lightButton.setImageResource(R.drawable.light_off);
            lightOn = false;
            torchOn = false;
            torchButton.setImageResource(R.drawable.light_off);
            torchController.turnOffTorch();
            stopSirenSound();
            phaserButton.setImageResource(R.drawable.switch_off);
            phaserOn = false;
            stopSirenSound();
            yelpButton.setImageResource(R.drawable.switch_off);
            yelpOn = false;
            stopSirenSound();
            wailButton.setImageResource(R.drawable.switch_off);
            wailOn = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        showInterstitial(new PoliceSirenCallback(this));
    }

    // The back behind the interstitial, for PoliceSirenCallback.
    public static void callSuperOnBackPressed(police_MainActivityPolice activity) {
        // super.onBackPressed can only be called from inside this class, so the private
        // superOnBackPressed wraps it and this static method lets the callback reach it.
        activity.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        // The light and torch loops end with the screen.
        handler.removeCallbacksAndMessages(null);
        // Players are stopped and released here too, covering exits that skip onBackPressed; the
        // torch is switched off only if its switch was on.
        try {
            if (sirenPlayer != null) {
                sirenPlayer.stop();
                sirenPlayer.release();
            }
            if (hornPlayer != null) {
                hornPlayer.stop();
                hornPlayer.release();
            }
            if (torchOn) {
                torchController.turnOffTorch();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        super.onDestroy();
    }


    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Paints the three siren switch images from the flags with the priority wail, yelp, phaser,
     * and clears the lower flags. With all three false it changes nothing, which is why each off
     * branch sets its own image directly.
     */
    public void updateSwitchImages() {
        if (wailOn) {
            yelpOn = false;
            phaserOn = false;
            wailButton.setImageResource(R.drawable.switch_on);
            yelpButton.setImageResource(R.drawable.switch_off);
            phaserButton.setImageResource(R.drawable.switch_off);
        } else if (yelpOn) {
            phaserOn = false;
            wailOn = false;
            wailButton.setImageResource(R.drawable.switch_off);
            yelpButton.setImageResource(R.drawable.switch_on);
            phaserButton.setImageResource(R.drawable.switch_off);
        } else if (phaserOn) {
            yelpOn = false;
            wailOn = false;
            wailButton.setImageResource(R.drawable.switch_off);
            yelpButton.setImageResource(R.drawable.switch_off);
            phaserButton.setImageResource(R.drawable.switch_on);
        }
    }
}
