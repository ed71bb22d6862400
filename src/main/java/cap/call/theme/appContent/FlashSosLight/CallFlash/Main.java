/*
 * Settings screen for flash alerts, with a live torch blink test. Each control is first filled
 * from the app's default SharedPreferences and writes back there when changed. The duration seek
 * bars also copy their values into static fields of App, which TorchBlinkTask reads on every
 * cycle. The start button calls init to pick a flash camera and light it, then runs
 * TorchBlinkTask; the stop button, back press and onDestroy cancel the task and switch the torch
 * off. isNotificationListenerEnabled gates the incoming-text switch and the notification row, and
 * onActivityResult checks it again after the system settings screen returns.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import cap.call.theme.R;
import cap.call.theme.adservice.service.App;
import cap.call.theme.adservice.service.BaseActivity;

import monitor.SystemStateChecker;

import java.util.ArrayList;

public class Main extends BaseActivity {
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult: 24 comes from
     * the notification row and 25 from the incoming-text permission dialog.
     */
    private static final int REQUEST_NOTIFICATION_LISTENER_CODE = 24;
    private static final int REQUEST_SMS_CODE = 25;
    /**
     * Built anew each time the incoming-text switch is turned on without listener access. It is
     * kept in a field so the dialog's two button listeners can dismiss it.
     */
    public Dialog permissionDialog;
    public SwitchCompat ringSwitch,vibrateSwitch,batterySwitch,incomingCallSwitch,dndSwitch,incomingTextSwitch,silentSwitch;
    public SeekBar batterySeekBar,offDurationSeekBar,onDurationSeekBar,timesSeekBar;public TextView batteryText;
    public TextView onDurationText,offDurationText,timesText,startButton,stopButton,onTimeText,batteryLabel;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout contentLayout,onTimeLayout,offTimeLayout;

    /**
     * Set to the current instance in onCreate, so it holds the most recently created screen.
     */
    public static Activity mainActivity;
    /**
     * mCameraManager and mCameraId stay null until init first runs. After that they are shared by
     * TorchBlinkTask, the stop button, onBackPressed and onDestroy.
     */
    public CameraManager mCameraManager;
    public String mCameraId;
    /**
     * Null until the start button is first pressed. It is replaced by a new task on each start.
     */
    public TorchBlinkTask mTorchTask;

    /**
     * Set true by the start button and false by the stop button and back press. onDestroy reads it
     * to decide whether to stop the flashTest service.
     */
    public boolean isFlashing = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Access is checked again here because the user may leave the settings screen without
        // granting it.
        if (requestCode == REQUEST_NOTIFICATION_LISTENER_CODE) {
            if (isNotificationListenerEnabled()) {
                showInterstitial(new Intent(getApplicationContext(), FlashMainActivity.class));
            }
        } else if (requestCode == REQUEST_SMS_CODE) {
            // The switch was set back to false when the settings screen opened. Setting it true
            // here fires its listener, which now sees access and writes the same two preferences
            // that the next lines write again.
            if (isNotificationListenerEnabled()) {
                this.incomingTextSwitch.setChecked(true);
                this.prefsEditor.putBoolean("incomingtext", true);
                this.prefsEditor.apply();
                // The key is the package name of the default SMS app and the value is the fixed
                // string "Lock".
                this.prefsEditor.putString(Telephony.Sms.getDefaultSmsPackage(getApplicationContext()), "Lock");
                this.prefsEditor.apply();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setContentView, so the static reference exists even if layout inflation
        // later fails.
        mainActivity = this;
        setContentView(R.layout.sms_activity_main);

        nativeAd();
        bannerAd();

        // Only the permissions not yet granted are requested, under request code 1. For example,
        // if CAMERA is granted and READ_PHONE_STATE is not, the request holds just
        // READ_PHONE_STATE. If both are granted, no request is made.
        ArrayList<String> permsList = new ArrayList<>();
        String[] perms = {"android.permission.READ_PHONE_STATE"
                , "android.permission.CAMERA"};
        for (int i = 0; i < perms.length; i++) {
            if (ContextCompat.checkSelfPermission(this, perms[i]) != PackageManager.PERMISSION_GRANTED) {
                permsList.add(perms[i]);
            }
        }
        if (!permsList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permsList.toArray(new String[permsList.size()]), 1);
        }
        //back
        findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A single editor is shared by every listener. Each put is followed by apply, which saves
        // asynchronously, so changes persist as soon as they are made.
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        prefsEditor = prefs.edit();
        final SwitchCompat enableSwitch = findViewById(R.id.enable);
        contentLayout = (LinearLayout) findViewById(R.id.lv);
        onDurationText = (TextView) findViewById(R.id.textView3);
        offDurationText = (TextView) findViewById(R.id.textView5);
        timesText = (TextView) findViewById(R.id.textView7);
        startButton = (TextView) findViewById(R.id.b1);
        stopButton = (TextView) findViewById(R.id.b2);
        onTimeLayout = (LinearLayout) findViewById(R.id.ontime);
        offTimeLayout = (LinearLayout) findViewById(R.id.offtime);
        dndSwitch = (SwitchCompat) findViewById(R.id.dnd);
        incomingCallSwitch = (SwitchCompat) findViewById(R.id.a);
        incomingTextSwitch = (SwitchCompat) findViewById(R.id.aa);
        ringSwitch = (SwitchCompat) findViewById(R.id.ring);
        vibrateSwitch = (SwitchCompat) findViewById(R.id.vib);
        silentSwitch = (SwitchCompat) findViewById(R.id.silent);
        batterySwitch = (SwitchCompat) findViewById(R.id.battery);
        onTimeText = (TextView) findViewById(R.id.ontime1);
        batteryLabel = (TextView) findViewById(R.id.bs2);
        batterySeekBar = (SeekBar) findViewById(R.id.c1);
        onDurationSeekBar = (SeekBar) findViewById(R.id.seekBar1);
        offDurationSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        timesSeekBar = (SeekBar) findViewById(R.id.seekBar3);

        // Final alias of prefs that the incoming-call listener reads.
        final SharedPreferences sp = this.prefs;
        // "enablef" defaults to true, so on first launch the content is shown and monitoring
        // starts at the end of onCreate. The initial state is set before the listener is attached,
        // so loading it writes nothing. The other switches and seek bars below follow the same
        // order.
        enableSwitch.setChecked(this.prefs.getBoolean("enablef", true));
        enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Main.this.prefsEditor.putBoolean("enablef", true);
                    Main.this.prefsEditor.apply();
                    for (int i = 0; i < Main.this.contentLayout.getChildCount(); i++) {
                        // INVISIBLE below, rather than GONE, means hidden children keep
                        // their space in the layout.
                        Main.this.contentLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                    // getInstance is called twice. Each time the application context is assigned
                    // before startMonitoring and before scheduleRepeat. The same sequence runs at
                    // the end of onCreate when "enablef" is stored as true.
                    SystemStateChecker checker = SystemStateChecker.getInstance();
                    checker.context = Main.this.getApplicationContext();
                    checker.startMonitoring();
                    SystemStateChecker checker1 = SystemStateChecker.getInstance();
                    checker1.context = Main.this.getApplicationContext();
                    checker1.scheduleRepeat();
                    return;
                }
                Main.this.prefsEditor.putBoolean("enablef", false);
                Main.this.prefsEditor.apply();
                for (int i = 0; i < Main.this.contentLayout.getChildCount(); i++) {
                    Main.this.contentLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
        });

        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.muktaregular);
        startButton.setTypeface(typeface);
        stopButton.setTypeface(typeface);

        // Shows the stored start time with the hour unpadded and the minute padded to two digits.
        // For example, onth 7 and ontm 5 show "7:05". The default is "6:00".
        this.onTimeText.setText(prefs.getInt("onth", 6) + ":" + (this.prefs.getInt("ontm", 0) < 10 ? "0" + this.prefs.getInt("ontm", 0) : String.valueOf(this.prefs.getInt("ontm", 0))));
        this.onTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final true argument puts the picker in 24-hour mode. It opens on the stored
                // hour and minute, and on confirm both fields are written separately.
                TimePickerDialog timePickerDialog = new TimePickerDialog(Main.this, R.style.Dialog_Theme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        String str = minute < 10 ? "0" + minute : String.valueOf(minute);
                        Main.this.onTimeText.setText(hour + ":" + str);
                        Main.this.prefsEditor.putInt("onth", hour);
                        Main.this.prefsEditor.apply();
                        Main.this.prefsEditor.putInt("ontm", minute);
                        Main.this.prefsEditor.apply();
                    }
                }, Main.this.prefs.getInt("onth", 6), Main.this.prefs.getInt("ontm", 0), true);
                timePickerDialog.setTitle(Main.this.getString(R.string.start_time));
                timePickerDialog.show();
            }
        });

        final TextView offTime = (TextView) findViewById(R.id.offtime1);
        // Same format as the start time, with a default of 18:00.
        offTime.setText(prefs.getInt("offth", 18) + ":" + (this.prefs.getInt("offtm", 0) < 10 ? "0" + this.prefs.getInt("offtm", 0) : String.valueOf(this.prefs.getInt("offtm", 0))));

        this.offTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(Main.this, R.style.Dialog_Theme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        String str = minute < 10 ? "0" + minute : String.valueOf(minute);
                        offTime.setText(hour + ":" + str);
                        Main.this.prefsEditor.putInt("offth", hour);
                        Main.this.prefsEditor.apply();
                        Main.this.prefsEditor.putInt("offtm", minute);
                        Main.this.prefsEditor.apply();
                    }
                }, Main.this.prefs.getInt("offth", 18), Main.this.prefs.getInt("offtm", 0), true);
                timePickerDialog.setTitle(Main.this.getString(R.string.stop_time));
                timePickerDialog.show();
            }
        });
        // The two time rows are disabled unless "dnd" is true, so their pickers cannot be opened.
        // The listener below keeps the rows enabled in step with the switch.
        this.dndSwitch.setChecked(this.prefs.getBoolean("dnd", false));
        if (!this.prefs.getBoolean("dnd", false)) {
            this.onTimeLayout.setEnabled(false);
            this.offTimeLayout.setEnabled(false);
        }
        this.dndSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Main.this.prefsEditor.putBoolean("dnd", b);
                Main.this.prefsEditor.apply();
                Main.this.onTimeLayout.setEnabled(b);
                Main.this.offTimeLayout.setEnabled(b);
            }
        });

        // "incomingcall" defaults to false. The listener stores exactly the switch state.
        this.incomingCallSwitch.setChecked(this.prefs.getBoolean("incomingcall", false));
        this.incomingCallSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Main.this.prefsEditor.putBoolean("incomingcall", true);
                } else {
                    Main.this.prefsEditor.putBoolean("incomingcall", false);
                }
                Main.this.prefsEditor.apply();
                sp.getBoolean("incomingcall", false);
            }
        });


        // Set before the listener is attached, so restoring a true state never opens the
        // permission dialog.
        incomingTextSwitch.setChecked(this.prefs.getBoolean("incomingtext", false));
        this.incomingTextSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Without notification-listener access, no preference is written and switching on
                // brings a dialog that asks for access instead.
                if (isNotificationListenerEnabled()) {
                    // Both branches store the same "Lock" entry under the default SMS package key.
                    // Only the "incomingtext" value differs.
                    if (b) {
                        Main.this.prefsEditor.putBoolean("incomingtext", true);
                        Main.this.prefsEditor.apply();
                        Main.this.prefsEditor.putString(Telephony.Sms.getDefaultSmsPackage(getApplicationContext()), "Lock");
                        Main.this.prefsEditor.apply();
                    } else {
                        Main.this.prefsEditor.putBoolean("incomingtext", false);
                        Main.this.prefsEditor.apply();
                        Main.this.prefsEditor.putString(Telephony.Sms.getDefaultSmsPackage(getApplicationContext()), "Lock");
                        Main.this.prefsEditor.apply();
                    }
                } else if (b) {
                    // The dialog cannot be cancelled, so it closes only through one of its two
                    // buttons. Both buttons turn the switch back off.
                    permissionDialog = new Dialog(Main.this);
                    permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    permissionDialog.setCancelable(false);
                    permissionDialog.setContentView(R.layout.custom_dialog);
                    permissionDialog.show();
                    // The transparent window background is set after show, so only the custom
                    // layout's own shape is visible.
                    permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView msg = permissionDialog.findViewById(R.id.discription);
                    TextView allow = permissionDialog.findViewById(R.id.allowPermission);
                    TextView dontAllow = permissionDialog.findViewById(R.id.dontAllowPermission);
                    msg.setText("Please allow this access notification permission. This feature will not work without this permission.");

                    allow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            permissionDialog.dismiss();
                            // The settings result returns under REQUEST_SMS_CODE. Turning the
                            // switch off next fires the listener with false; without access that
                            // call does nothing.
                            startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), REQUEST_SMS_CODE);
                            incomingTextSwitch.setChecked(false);
                        }
                    });

                    dontAllow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            permissionDialog.dismiss();
                            incomingTextSwitch.setChecked(false);
                        }
                    });
                }
            }
        });

        // "ring", "vib" and "silent" each default to true. Each listener stores exactly its switch
        // state.
        this.ringSwitch.setChecked(this.prefs.getBoolean("ring", true));
        this.vibrateSwitch.setChecked(this.prefs.getBoolean("vib", true));
        this.silentSwitch.setChecked(this.prefs.getBoolean("silent", true));

        this.silentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                Main.this.prefsEditor.putBoolean("silent", z);
                Main.this.prefsEditor.apply();
            }
        });
        this.ringSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                Main.this.prefsEditor.putBoolean("ring", z);
                Main.this.prefsEditor.apply();
            }
        });
        this.vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                Main.this.prefsEditor.putBoolean("vib", z);
                Main.this.prefsEditor.apply();
            }
        });
        // Without listener access, this opens the system listener settings with result code 24.
        // With access, it passes an Intent for FlashMainActivity to showInterstitial.
        findViewById(R.id.notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Main.this.isNotificationListenerEnabled()) {
                    Main.this.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), REQUEST_NOTIFICATION_LISTENER_CODE);
                } else {
                    showInterstitial(new Intent(getApplicationContext(), FlashMainActivity.class));
                }
            }
        });

        // "b" defaults to false. The battery seek bar is enabled only while it is true, both here
        // and in the listener.
        this.batterySwitch.setChecked(this.prefs.getBoolean("b", false));
        this.batterySeekBar.setEnabled(this.prefs.getBoolean("b", false));
        this.batterySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Main.this.prefsEditor.putBoolean("b", true);
                    Main.this.prefsEditor.apply();
                    Main.this.batterySeekBar.setEnabled(true);
                    return;
                }
                Main.this.batterySeekBar.setEnabled(false);
                Main.this.prefsEditor.putBoolean("b", false);
                Main.this.prefsEditor.apply();
            }
        });

        // batteryText is just a second reference to the batteryLabel view.
        this.batteryText = this.batteryLabel;
        this.batteryText.setText(prefs.getInt("bat", 10) + "%");
        // Seek bar positions are stored values minus the offsets added in the listeners below
        this.onDurationSeekBar.setProgress(this.prefs.getInt("on", 200) - 50);
        // For example, a stored "off" of 200 becomes progress 150, and progress 0 maps back to 50
        // ms.
        this.offDurationSeekBar.setProgress(this.prefs.getInt("off", 200) - 50);
        // "no" and "bat" both have an offset of 1: a stored "no" of 2 becomes progress 1, and a
        // stored "bat" of 10 becomes progress 9.
        this.timesSeekBar.setProgress(this.prefs.getInt("no", 2) - 1);
        this.batterySeekBar.setProgress(this.prefs.getInt("bat", 10) - 1);
        this.batterySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Progress 24 shows and stores 25%, so the lowest value is 1%.
                Main.this.batteryText.setText((i + 1) + "%");
                Main.this.prefsEditor.putInt("bat", i + 1);
                Main.this.prefsEditor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.onDurationText.setText(this.prefs.getInt("on", 200) + "ms");
        this.offDurationText.setText(this.prefs.getInt("off", 200) + "ms");

        this.timesText.setText("" + this.prefs.getInt("no", 2));

        this.onDurationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                Main.this.onDurationText.setText((i + 50) + "ms");
                Main.this.prefsEditor.putInt("on", i + 50);
                // Updated at once, so a running TorchBlinkTask uses the new on time from its next
                // cycle.
                App.mOn = i + 50;
                Main.this.prefsEditor.apply();
                Main.this.prefsEditor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.offDurationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                Main.this.offDurationText.setText((i + 50) + "ms");
                Main.this.prefsEditor.putInt("off", i + 50);
                // As with mOn, the off time takes effect on the blink task's next cycle.
                App.mOff = i + 50;
                Main.this.prefsEditor.apply();
                Main.this.prefsEditor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.timesSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                int times = i + 1;
                Main.this.timesText.setText(times + "");
                Main.this.prefsEditor.putInt("no", times);
                // TorchBlinkTask does not read this value; the test blinks until it is cancelled.
                App.mTimes = times;
                Main.this.prefsEditor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Stop starts out disabled and becomes usable only after start is pressed.
        this.stopButton.setEnabled(false);
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFlashing = true;
                prefsEditor.putInt("call", 1);
                prefsEditor.apply();
                // init lights the torch before the task runs. The task's first step is an mOff
                // sleep with the torch already on, so the first flash lasts mOff + mOn. With on
                // 200 and off 300, that is 500 ms, and each later on and off phase lasts 200 and
                // 300 ms.
                Main.this.init();
                // The parameter 1 is never read. Start is disabled straight after, so a second
                // task cannot run alongside this one.
                Main.this.mTorchTask = (TorchBlinkTask) new TorchBlinkTask().execute(1);
                Main.this.startButton.setEnabled(false);
                Main.this.startButton.setBackgroundResource(R.drawable.btn_on);
                startButton.setTextColor(getResources().getColor(R.color.white));
                Main.this.stopButton.setEnabled(true);
                Main.this.stopButton.setBackgroundResource(R.drawable.btn_off);
                stopButton.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });
        this.stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFlashing = false;
                try {
                    // Any exception from stopping the flashTest service is logged, and the stop
                    // sequence continues.
                    stopService(new Intent(getApplicationContext(), flashTest.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // init fetches the camera manager and id again and turns the torch on. The cancel
                // and the explicit off call that follow turn it back off.
                Main.this.init();
                // cancel(true) interrupts the task's thread. A pending or later Thread.sleep then
                // throws InterruptedException, which ends the loop.
                Main.this.mTorchTask.cancel(true);
                // This is reached only after init has just run, so the manager is set here.
                if (Main.this.mCameraManager != null) {
                    try {
                        mCameraManager.setTorchMode(mCameraId, false);
                    } catch (CameraAccessException e) {
                    }
                }
                Main.this.startButton.setEnabled(true);
                Main.this.startButton.setBackgroundResource(R.drawable.btn_off);
                startButton.setTextColor(getResources().getColor(R.color.colorAccent));
                Main.this.stopButton.setEnabled(false);
                Main.this.stopButton.setBackgroundResource(R.drawable.btn_on);
                stopButton.setTextColor(getResources().getColor(R.color.white));
            }
        });
        if (this.prefs.getBoolean("enablef", true)) {
            SystemStateChecker checker = SystemStateChecker.getInstance();
            checker.context = getApplicationContext();
            checker.startMonitoring();
            SystemStateChecker checker1 = SystemStateChecker.getInstance();
            checker1.context = getApplicationContext();
            checker1.scheduleRepeat();
            return;
        }
        for (int i = 0; i < this.contentLayout.getChildCount(); i++) {
            this.contentLayout.getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }

    public void init() {
        // The id defaults to "0". The loop then overwrites it with every camera that reports a
        // flash, so the last such camera in the list wins. If none reports one, "0" is kept.
        this.mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        this.mCameraId = "0";
        try {
            for (String cameraId : this.mCameraManager.getCameraIdList()) {
                CameraCharacteristics cameraCharacteristics = this.mCameraManager.getCameraCharacteristics(cameraId);
                // FLASH_INFO_AVAILABLE is a boxed Boolean, and the null check comes first so the
                // unboxing cannot throw.
                if (cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) != null && cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)) {
                    this.mCameraId = cameraId;
                }
            }
        } catch (CameraAccessException e) {
        }
        try {
            this.mCameraManager.setTorchMode(this.mCameraId, true);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blinks the torch on a background thread until the task is cancelled or a torch call fails.
     * It reads App.mOff and App.mOn on each cycle, so seek bar changes take effect while it runs.
     * It publishes no progress and returns null.
     */
    public class TorchBlinkTask extends AsyncTask<Integer, String, Void> {
        @Override
        public Void doInBackground(Integer... params) {
            // One cycle: off phase, torch on, on phase, torch off. The loop has no exit except
            // through the catch.
            while (true) {
                try {
                    Thread.sleep(App.mOff);
                    Main.this.mCameraManager.setTorchMode(Main.this.mCameraId, true);
                    Thread.sleep(App.mOn);
                    Main.this.mCameraManager.setTorchMode(Main.this.mCameraId, false);
                } catch (CameraAccessException | InterruptedException e) {
                    // A torch-on that ran after the cancelling torch-off is undone here.
                    try {
                        Main.this.mCameraManager.setTorchMode(Main.this.mCameraId, false);
                    } catch (CameraAccessException ignored) {
                    }
                    return null;
                }
            }
        }
    }

    public boolean isNotificationListenerEnabled() {
        String packageName = getPackageName();
        // The secure setting holds flattened component names separated by colons. For example,
        // "a/.One:b/.Two" gives true when this package is "a" or "b". A null or empty setting
        // gives false.
        String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(enabledListeners)) {
            for (String flattened : enabledListeners.split(":")) {
                // Malformed entries unflatten to null and are skipped.
                ComponentName componentName = ComponentName.unflattenFromString(flattened);
                if (componentName != null && TextUtils.equals(packageName, componentName.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // The task is null if start was never pressed, and the manager is null if init never ran,
        // so both are checked.
        this.isFlashing = false;
        try {
            if (this.mTorchTask != null) {
                this.mTorchTask.cancel(true);
            }
            if (this.mCameraManager != null) {
                try {
                    this.mCameraManager.setTorchMode(this.mCameraId, false);
                } catch (CameraAccessException e) {

                }
            }
            // Notification id 1 is cancelled only on API 26 and later. Any exception in this block
            // is logged, and the button reset below still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Buttons return to their idle state: start enabled, stop disabled.
        this.startButton.setEnabled(true);
        this.startButton.setBackgroundResource(R.drawable.btn_off);
        this.startButton.setTextColor(getResources().getColor(R.color.colorAccent));
        this.stopButton.setEnabled(false);
        this.stopButton.setBackgroundResource(R.drawable.btn_on);
        this.stopButton.setTextColor(getResources().getColor(R.color.white));
        // The activity finishes only when showInterstitial invokes this callback.
        showInterstitial(() -> super.onBackPressed());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The flashTest service is stopped only while a test started by this screen is still
        // marked as running.
        if (isFlashing) {
            stopService(new Intent(getApplicationContext(), flashTest.class));
        }
        // A torch test ends with the screen, and the torch is left off.
        if (this.mTorchTask != null) {
            // mTorchTask is set only after init has run, so mCameraManager is not null here.
            this.mTorchTask.cancel(true);
            try {
                this.mCameraManager.setTorchMode(this.mCameraId, false);
            } catch (CameraAccessException e) {
            }
        }
        super.onDestroy();
    }
}
