/*
 * Settings screen for an edge lighting effect, which keeps its options in the default
 * SharedPreferences and starts or stops EdgeMainService. onCreate loads six colors, a run-style
 * flag and three slider values from preferences into the views, then wires listeners that write
 * each change back at once. The on/off switch either stops the service and cancels a pending
 * broadcast alarm, or starts the service once overlay permission is present. When that permission
 * is missing, it sends the user to system settings with request code 231. onActivityResult
 * completes that start when the user returns, and onResume re-syncs the switch from the stored
 * "onoff" value and the current permission.
 */
package cap.call.theme.appContent.FlashSosLight.EdgeLighting;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.edge.ServiceLauncher;
import app.edge.SettingsCallback;
import app.edge.ShapeAdapter;

import cap.call.theme.R;
import cap.call.theme.adservice.service.App;
import cap.call.theme.adservice.service.BaseActivity;
import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorShape;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

/**
 * Implements ColorPickerDialogListener so that picker dialogs opened from the color panels report
 * their choice to onColorSelected. Each choice is tagged with the "id" that the panel put in its
 * dialog arguments.
 */
public class EdgeSettingActivity extends BaseActivity implements ColorPickerDialogListener {
    /**
     * Six swatches, one per edge color. Each shows the value in the matching colorN field and
     * opens a picker when tapped.
     */
    public ColorPanelView colorPanel1;
    public ColorPanelView colorPanel2;
    public ColorPanelView colorPanel3;
    public ColorPanelView colorPanel4;
    public ColorPanelView colorPanel5;
    public ColorPanelView colorPanel6;
    /**
     * One editor, created once in onCreate, is shared by every listener. Most writes use apply,
     * which queues the save, while "onoff" writes use commit so they are stored before the call
     * returns.
     */
    public SharedPreferences.Editor editor;
    /**
     * Built afresh each time the switch is turned on without overlay permission; the field lets
     * the dialog's button handlers dismiss it.
     */
    public Dialog permissionDialog;
    public SharedPreferences prefs;
    public SwitchCompat callSwitch;
    /**
     * Current edge colors, kept equal to the "cl1" to "cl6" preferences so that a reopened picker
     * starts from the last chosen value.
     */
    public int color1;
    public int color6;
    public int color5;
    public int color4;
    public int color3;
    public int color2;
// This Activity is used for setup the setting
//  color picker dialog in which we select all 6 colors
    @Override
    public void onDialogDismissed(int dialogId) {
    }

    /**
     * Each id from 1 to 6 updates the matching swatch, field and "clN" key together; for example,
     * a pick with dialogId 3 goes to colorPanel3, color3 and "cl3". Id 7 has no swatch: it stores
     * the color under "bgcolor" and sets "solidcolr" to true. Any other id stores nothing new.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        int id = dialogId;
        if (id == 1) {
            colorPanel1.setColor(color);
            color1 = color;
            editor.putInt("cl1", color);
            editor.apply();
        } else if (id == 2) {
            colorPanel2.setColor(color);
            color2 = color;
            editor.putInt("cl2", color);
            editor.apply();
        } else if (id == 3) {
            colorPanel3.setColor(color);
            color3 = color;
            editor.putInt("cl3", color);
            editor.apply();
        } else if (id == 4) {
            colorPanel4.setColor(color);
            color4 = color;
            editor.putInt("cl4", color);
            editor.apply();
        } else if (id == 5) {
            colorPanel5.setColor(color);
            color5 = color;
            editor.putInt("cl5", color);
            editor.apply();
        } else if (id == 6) {
            colorPanel6.setColor(color);
            color6 = color;
            editor.putInt("cl6", color);
            editor.apply();
        } else if (id == 7) {
            editor.putBoolean("solidcolr", true);
            editor.apply();
            editor.putInt("bgcolor", color);
            editor.apply();
        } else {
            editor.apply();
        }
    }

    /**
     * Back, whether from the key or the toolbar icon, goes through showInterstitial with a
     * SettingsCallback built on this activity. super.onBackPressed is not called here, so closing
     * the screen is left to that path.
     */
    @Override
    public void onBackPressed() {
        showInterstitial(new SettingsCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_settings);

        nativeAd();
        bannerAd();
        // The toolbar icon reuses onBackPressed, so both ways out take the same route.
        findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Preferences must be loaded before any view below reads its starting value and before any
        // listener writes.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        // Tapping this row opens the system overlay-permission screen only when the permission is
        // missing, and it records "on" right away. The service itself is started in
        // onActivityResult, once request 231 returns with the permission granted. When the
        // permission is already present, the tap does nothing.
        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Settings.canDrawOverlays(EdgeSettingActivity.this)) {
                    Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(permissionIntent, 231);
                    editor.putString("onoff", "on").commit();
                }
            }
        });


        callSwitch = (SwitchCompat) findViewById(R.id.callswitch);
        // Only the exact value "on" counts as checked; a missing key reads as "" and leaves the
        // switch unchecked. The state is set before the listener is attached below, so restoring
        // it starts or stops nothing.
        callSwitch.setChecked(prefs.getString("onoff", "").equals("on"));

        // Fires only when the checked state actually changes, and that includes setChecked calls
        // made from code, such as the deny button and onResume. Those calls run these branches
        // too.
        callSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    boolean isServiceRunning;
                    ServiceLauncher sInstance = ServiceLauncher.getInstance();
                    // The launcher singleton is set to the application context before each use.
                    sInstance.context = App.getAppContext();
                    sInstance.ensureContext();

                    // The service is stopped only when the launcher reports it as running.
                    isServiceRunning = sInstance.isServiceRunning(EdgeMainService.class);
                    if (isServiceRunning) {
                        Intent stopIntent = new Intent(sInstance.context, EdgeMainService.class);
                        sInstance.context.stopService(stopIntent);
                    }
                    ServiceLauncher sInstance2 = ServiceLauncher.getInstance();
                    sInstance2.context = App.getAppContext();
                    sInstance2.ensureContext();
                    AlarmManager alarmManager = (AlarmManager) sInstance2.context.getSystemService(Context.ALARM_SERVICE);
                    Intent alarmIntent = new Intent(sInstance2.context, EdgeBootreciver.class);
                    // AlarmManager.cancel removes only an alarm whose PendingIntent matches this
                    // one. The request code 1495 and the EdgeBootreciver target must therefore
                    // equal those used when the alarm was scheduled; otherwise the alarm survives
                    // turning the switch off.
                    alarmManager.cancel(PendingIntent.getBroadcast(sInstance2.context, 1495, alarmIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));

                    // commit stores "off" synchronously, so onResume and the next onCreate read
                    // the switch as unchecked.
                    editor.putString("onoff", "off").commit();
                } else {
                    // Turning the switch on without overlay permission first asks through a custom
                    // dialog instead of starting the service.
                    if (!Settings.canDrawOverlays(EdgeSettingActivity.this)) {

                        permissionDialog = new Dialog(EdgeSettingActivity.this);
                        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog is not cancelable, so back or an outside tap cannot close it.
                        // The switch is settled only by one of its two buttons.
                        permissionDialog.setCancelable(false);
                        permissionDialog.setContentView(R.layout.custom_dialog);
                        permissionDialog.show();

                        // Both buttons live in custom_dialog, so they are found through the
                        // dialog, not the activity.
                        TextView allow_button = permissionDialog.findViewById(R.id.allowPermission);
                        TextView dont_allow_button = permissionDialog.findViewById(R.id.dontAllowPermission);

                        allow_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the user to the system screen for this package. The result
                                // arrives in onActivityResult with request code 231, and "onoff"
                                // is stored as "on" before the user has decided.
                                if (!Settings.canDrawOverlays(EdgeSettingActivity.this)) {
                                    Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(permissionIntent, 231);
                                    permissionDialog.dismiss();
                                    editor.putString("onoff", "on").commit();
                                }
                            }
                        });
                        dont_allow_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unchecking the switch here fires the listener's off branch,
                                // which stops the service if it is running, cancels the alarm and
                                // stores "off".
                                permissionDialog.dismiss();
                                callSwitch.setChecked(false);
                            }
                        });
                    } else {
                        // With permission present, the service is started only when it is not
                        // already running, and only in that case is "on" written.
                        boolean isServiceRunning;
                        ServiceLauncher sInstance3 = ServiceLauncher.getInstance();
                        sInstance3.context = App.getAppContext();
                        isServiceRunning = sInstance3.isServiceRunning(EdgeMainService.class);
                        if (!isServiceRunning) {
                            ServiceLauncher sInstance4 = ServiceLauncher.getInstance();
                            sInstance4.context = App.getAppContext();
                            sInstance4.startServiceCompat(EdgeMainService.class);
                            editor.putString("onoff", "on").commit();
                        }
                        // scheduleAlarm is called on every turn-on, whether or not the service was
                        // just started.
                        ServiceLauncher sInstance5 = ServiceLauncher.getInstance();
                        sInstance5.context = App.getAppContext();
                        sInstance5.scheduleAlarm();
                    }
                }
            }
        });

        colorPanel1 = (ColorPanelView) findViewById(R.id.cl1);
        colorPanel2 = (ColorPanelView) findViewById(R.id.cl2);
        colorPanel3 = (ColorPanelView) findViewById(R.id.cl3);
        colorPanel4 = (ColorPanelView) findViewById(R.id.cl4);
        colorPanel5 = (ColorPanelView) findViewById(R.id.cl5);
        colorPanel6 = (ColorPanelView) findViewById(R.id.cl6);

        SeekBar seekBar = (SeekBar) findViewById(R.id.seek);
        SeekBar seek1 = (SeekBar) findViewById(R.id.seek1);
        SeekBar seek2 = (SeekBar) findViewById(R.id.seek2);

        // Each color falls back to its color resource while its key has never been written. For
        // example, on first launch "cl1" is absent, so color1 takes R.color.cl1 until a pick is
        // saved.
        color1 = prefs.getInt("cl1", getApplicationContext().getResources().getColor(R.color.cl1));
        color2 = prefs.getInt("cl2", getApplicationContext().getResources().getColor(R.color.cl2));
        color3 = prefs.getInt("cl3", getApplicationContext().getResources().getColor(R.color.cl3));
        color4 = prefs.getInt("cl4", getApplicationContext().getResources().getColor(R.color.cl4));
        color5 = prefs.getInt("cl5", getApplicationContext().getResources().getColor(R.color.cl5));
        color6 = prefs.getInt("cl6", getApplicationContext().getResources().getColor(R.color.cl6));

        colorPanel1.setColor(color1);
        colorPanel2.setColor(color2);
        colorPanel3.setColor(color3);
        colorPanel4.setColor(color4);
        colorPanel5.setColor(color5);
        colorPanel6.setColor(color6);

        // The six panel handlers differ only in the "id" and the starting color. The "id" comes
        // back as dialogId in onColorSelected, so panel 1 pairs with id 1 and key "cl1". Alpha is
        // off, both the preset and custom tabs are allowed, and the material palette supplies the
        // presets.
        colorPanel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] mColors = ColorPickerDialog.MATERIAL_COLORS;
                int[] mColor = ColorPickerDialog.MATERIAL_COLORS;
                final ColorPickerDialog cdd = new ColorPickerDialog();
                // Read from the field at tap time, so the dialog opens on the latest pick rather
                // than on the value loaded in onCreate.
                int color1 = EdgeSettingActivity.this.color1;
                Bundle args = new Bundle();
                args.putInt("id", 1);

                args.putInt("dialogType", ColorPickerDialog.TYPE_PRESETS);
                args.putInt("color", color1);
                args.putIntArray("presets", mColor);
                args.putBoolean("alpha", false);
                args.putBoolean("allowCustom", true);
                args.putBoolean("allowPresets", true);
                args.putInt("dialogTitle", R.string.dialog_color_picker);
                args.putBoolean("showColorShades", true);
                args.putInt("colorShape", ColorShape.CIRCLE);
                args.putInt("presetsButtonText", R.string.cpv_presets);
                args.putInt("customButtonText", R.string.cpv_custom);
                args.putInt("selectedButtonText", R.string.ok);

                cdd.setArguments(args);
                // All six dialogs share the fragment tag "color-picker-dialog"; only the "id"
                // argument tells them apart.
                cdd.show(EdgeSettingActivity.this.getSupportFragmentManager(), "color-picker-dialog");
            }

        });

        // Same as panel 1 with id 2, so the result is saved under "cl2".
        colorPanel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] mColors = ColorPickerDialog.MATERIAL_COLORS;
                int[] mColor = ColorPickerDialog.MATERIAL_COLORS;
                final ColorPickerDialog cdd = new ColorPickerDialog();
                int color2 = EdgeSettingActivity.this.color2;
                Bundle args = new Bundle();
                args.putInt("id", 2);
                args.putInt("dialogType", ColorPickerDialog.TYPE_PRESETS);
                args.putInt("color", color2);
                args.putIntArray("presets", mColor);
                args.putBoolean("alpha", false);
                args.putBoolean("allowCustom", true);
                args.putBoolean("allowPresets", true);
                args.putInt("dialogTitle", R.string.dialog_color_picker);
                args.putBoolean("showColorShades", true);
                args.putInt("colorShape", ColorShape.CIRCLE);
                args.putInt("presetsButtonText", R.string.cpv_presets);
                args.putInt("customButtonText", R.string.cpv_custom);
                args.putInt("selectedButtonText", R.string.ok);
                cdd.setArguments(args);
                cdd.show(EdgeSettingActivity.this.getSupportFragmentManager(), "color-picker-dialog");
            }
        });

        // Id 3, so the result goes to color3 and "cl3".
        colorPanel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] mColors = ColorPickerDialog.MATERIAL_COLORS;
                int[] mColor = ColorPickerDialog.MATERIAL_COLORS;
                final ColorPickerDialog cdd = new ColorPickerDialog();
                int color3 = EdgeSettingActivity.this.color3;
                Bundle args = new Bundle();
                args.putInt("id", 3);
                args.putInt("dialogType", ColorPickerDialog.TYPE_PRESETS);
                args.putInt("color", color3);
                args.putIntArray("presets", mColor);
                args.putBoolean("alpha", false);
                args.putBoolean("allowCustom", true);
                args.putBoolean("allowPresets", true);
                args.putInt("dialogTitle", R.string.dialog_color_picker);
                args.putBoolean("showColorShades", true);
                args.putInt("colorShape", ColorShape.CIRCLE);
                args.putInt("presetsButtonText", R.string.cpv_presets);
                args.putInt("customButtonText", R.string.cpv_custom);
                args.putInt("selectedButtonText", R.string.ok);
                cdd.setArguments(args);
                cdd.show(EdgeSettingActivity.this.getSupportFragmentManager(), "color-picker-dialog");

            }
        });

        // Id 4, so the result goes to color4 and "cl4".
        colorPanel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] mColors = ColorPickerDialog.MATERIAL_COLORS;
                int[] mColor = ColorPickerDialog.MATERIAL_COLORS;
                final ColorPickerDialog cdd = new ColorPickerDialog();
                int color4 = EdgeSettingActivity.this.color4;
                Bundle args = new Bundle();
                args.putInt("id", 4);
                args.putInt("dialogType", ColorPickerDialog.TYPE_PRESETS);
                args.putInt("color", color4);
                args.putIntArray("presets", mColor);
                args.putBoolean("alpha", false);
                args.putBoolean("allowCustom", true);
                args.putBoolean("allowPresets", true);
                args.putInt("dialogTitle", R.string.dialog_color_picker);
                args.putBoolean("showColorShades", true);
                args.putInt("colorShape", ColorShape.CIRCLE);
                args.putInt("presetsButtonText", R.string.cpv_presets);
                args.putInt("customButtonText", R.string.cpv_custom);
                args.putInt("selectedButtonText", R.string.ok);
                cdd.setArguments(args);
                cdd.show(EdgeSettingActivity.this.getSupportFragmentManager(), "color-picker-dialog");
            }
        });

        // Id 5, so the result goes to color5 and "cl5".
        colorPanel5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] mColors = ColorPickerDialog.MATERIAL_COLORS;
                int[] mColor = ColorPickerDialog.MATERIAL_COLORS;
                final ColorPickerDialog cdd = new ColorPickerDialog();
                int color5 = EdgeSettingActivity.this.color5;
                Bundle args = new Bundle();
                args.putInt("id", 5);
                args.putInt("dialogType", ColorPickerDialog.TYPE_PRESETS);
                args.putInt("color", color5);
                args.putIntArray("presets", mColor);
                args.putBoolean("alpha", false);
                args.putBoolean("allowCustom", true);
                args.putBoolean("allowPresets", true);
                args.putInt("dialogTitle", R.string.dialog_color_picker);
                args.putBoolean("showColorShades", true);
                args.putInt("colorShape", ColorShape.CIRCLE);
                args.putInt("presetsButtonText", R.string.cpv_presets);
                args.putInt("customButtonText", R.string.cpv_custom);
                args.putInt("selectedButtonText", R.string.ok);
                cdd.setArguments(args);
                cdd.show(EdgeSettingActivity.this.getSupportFragmentManager(), "color-picker-dialog");
            }
        });

        // Id 6, so the result goes to color6 and "cl6".
        colorPanel6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] mColors = ColorPickerDialog.MATERIAL_COLORS;
                int[] mColor = ColorPickerDialog.MATERIAL_COLORS;
                final ColorPickerDialog cdd = new ColorPickerDialog();
                int color6 = EdgeSettingActivity.this.color6;
                Bundle args = new Bundle();
                args.putInt("id", 6);
                args.putInt("dialogType", ColorPickerDialog.TYPE_PRESETS);
                args.putInt("color", color6);
                args.putIntArray("presets", mColor);
                args.putBoolean("alpha", false);
                args.putBoolean("allowCustom", true);
                args.putBoolean("allowPresets", true);
                args.putInt("dialogTitle", R.string.dialog_color_picker);
                args.putBoolean("showColorShades", true);
                args.putInt("colorShape", ColorShape.CIRCLE);
                args.putInt("presetsButtonText", R.string.cpv_presets);
                args.putInt("customButtonText", R.string.cpv_custom);
                args.putInt("selectedButtonText", R.string.ok);
                cdd.setArguments(args);
                cdd.show(EdgeSettingActivity.this.getSupportFragmentManager(), "color-picker-dialog");
            }
        });

        final RadioButton rb1 = (RadioButton) findViewById(R.id.radioButton1);
        final RadioButton rb2 = (RadioButton) findViewById(R.id.radioButton2);
        RadioGroup btngrp = (RadioGroup) findViewById(R.id.runstyle);
        // rb1 stores "run" as true and rb2 stores it as false. The listener is attached before the
        // saved choice is restored below, so that restore writes the same value back.
        btngrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb1.getId()) {
                    editor.putBoolean("run", true);
                    editor.apply();
                }
                if (checkedId == rb2.getId()) {
                    editor.putBoolean("run", false);
                    editor.apply();
                }
            }
        });
        // "run" defaults to true, so on first launch rb1 is checked and the listener stores
        // run=true.
        if (prefs.getBoolean("run", true)) {
            rb1.setChecked(true);
        } else {
            rb2.setChecked(true);
        }

        // The speed bar runs from 0 to 500, with 200 as the default. setProgress runs before the
        // listener is attached, so restoring the value writes nothing.
        seekBar.setMax(500);
        seekBar.setProgress(prefs.getInt("animspeed", 200));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called for every step of a drag, not only on release, so the preference follows
                // the thumb with one apply per step.
                editor.putInt("animspeed", progress);
                editor.apply();
            }
        });

        // No max is set for seek1 here, so its range comes from the layout; "border" defaults to
        // 20 and is restored before its listener exists.
        seek1.setProgress(prefs.getInt("border", 20));
        seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editor.putInt("border", progress);
                editor.apply();
            }
        });

        // "corner" defaults to 50, and its range is also left to the layout.
        seek2.setProgress(prefs.getInt("corner", 50));
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Like the other bars, this saves on every progress step, including steps set from
                // code once the listener is attached.
                editor.putInt("corner", progress);
                editor.apply();
            }
        });

        // The shape choices come from a ShapeAdapter built on this activity.
        GridView gridView = (GridView) findViewById(R.id.gridView);
        ShapeAdapter ga = new ShapeAdapter(this);
        gridView.setAdapter(ga);

    }

    /**
     * Decides from canDrawOverlays, not from resultCode. For request 231 with the permission now
     * granted, it starts the service if it is not running, stores "on" in that case, and calls
     * scheduleAlarm. A return without the permission changes nothing here and leaves onResume to
     * uncheck the switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        int id = requestCode;
        // Both permission intents above use 231, so either path ends here.
        if (id == 231 && Settings.canDrawOverlays(this)) {
            boolean isServiceRunning;
            ServiceLauncher sInstance = ServiceLauncher.getInstance();
            sInstance.context = App.getAppContext();

            isServiceRunning = sInstance.isServiceRunning(EdgeMainService.class);
            if (!isServiceRunning) {
                ServiceLauncher sInstance2 = ServiceLauncher.getInstance();
                sInstance2.context = App.getAppContext();
                sInstance2.startServiceCompat(EdgeMainService.class);
                editor.putString("onoff", "on").commit();
            }
            // scheduleAlarm runs even when the service was already running.
            ServiceLauncher sInstance3 = ServiceLauncher.getInstance();
            sInstance3.context = App.getAppContext();
            sInstance3.scheduleAlarm();

        }
    }

    /**
     * Runs after onActivityResult on return from the settings screen, so it sees any "onoff" value
     * just written. The switch shows checked only when the stored value is "on" and the overlay
     * permission is still present. Each setChecked that changes the state runs the switch
     * listener; if the permission was revoked while the switch stayed checked, the uncheck below
     * stops the service and stores "off".
     */
    @Override
    public void onResume() {
        super.onResume();

        // Looks up the same view already found in onCreate before syncing it again.
        callSwitch = (SwitchCompat) findViewById(R.id.callswitch);
        callSwitch.setChecked(prefs.getString("onoff", "").equals("on"));

        // The permission is checked on every resume because the user can withdraw it from system
        // settings while this screen is in the background.
        if (!Settings.canDrawOverlays(this)) {
            callSwitch.setChecked(false);
        }

    }
}
