/*
 * Full-screen in-call screen shown over the lock screen. onCreate builds a CallService, picks a
 * CallView subclass from the stored "style" preference, attaches it to rl_main and registers
 * callReceiver, which forwards call-state and timer broadcasts to that view. A worker thread loads
 * the caller photo and reports back through a main-thread Handler. The proximity sensor,
 * registered between onResume and onPause, swaps the screen wake lock held in screenLock. DTMF
 * tones and recording act on the call and recorder kept in CallService's static fields, and
 * onResume closes the screen once no call is current.
 */
package cap.call.theme.appContent.Activity;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telecom.Call;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import callview.CallView;

import cap.call.theme.R;
import cap.call.theme.adservice.service.BaseActivity;
import cap.call.theme.appContent.service.CallService;

import classic.ClassicCallView;

import defaultstyle.DefaultCallView;

import alternate.AlternateCallView;

import screen.CallScreenView;

import app.recording.AudioRecorder;
import app.recording.BlurHelper;

import app.ui.listener.CallMediaHandler;
import app.ui.listener.CallPhotoLoader;
import app.ui.listener.MuteLoopPreparedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CallActivity extends BaseActivity implements SensorEventListener, CallView.CallViewListener {

    /**
     * A new one is created in each onCreate; the call, caller name, number and recorder it works
     * with are static fields of CallService.
     */
    public CallService callService;
    /**
     * This value of the "style" preference selects ClassicCallView.
     */
    public static final int STYLE_CLASSIC = 0;
    public Bitmap bitmap;
    public CallView callView;
    public SensorManager sensorManager;
    public Sensor proximitySensor;
    public PowerManager powerManager;
    // The screen wake lock held now: one at a time, swapped on each proximity reading and
    // released in onDestroy.
    public PowerManager.WakeLock screenLock;
    public VideoView videoView;
    public ImageView bgImage;
    public String photoPath;

    /**
     * Handles two cases: "action_call" carries the new call state in the int extra "data", and any
     * other action is treated as a timer update with its text in "time".
     */
    public final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("action_call")) {
                // A missing "data" extra arrives as -1 and is passed to the view unchanged.
                callView.setState(intent.getIntExtra("data", -1));
                return;
            }
            String timer = intent.getStringExtra("time");
            // A missing or empty "time" extra is shown as 00:00.
            if (timer == null || timer.isEmpty()) {
                timer = "00:00";
            }
            callView.setTime(timer);
        }
    };

    /**
     * Only the first character is played, so digit must be non-empty. Without an active call
     * or CALL_PHONE it does nothing.
     */
    public void playDtmf(String digit) {
        if (CallService.currentCall == null) {
            return;
        }
        if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The tone plays on the static current call; a string such as "12" plays only '1'.
        CallService.currentCall.playDtmfTone(digit.charAt(0));
        // Stop the tone after a short delay
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    // The tone lasts 100 ms. The sleep runs on its own thread so the UI thread is
                    // not blocked, and an interrupt only cuts the wait short before the tone is
                    // stopped.
                    Thread.sleep(100L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CallService.currentCall.stopDtmfTone();
            }
        }).start();
    }

    public final void startRecording() {
        // The recorder is stored in the static CallService.recorder field before its file is
        // opened.
        AudioRecorder recorder = new AudioRecorder(callService.context, CallService.callerName, CallService.phoneNumber);
        CallService.recorder = recorder;
        try {
            // Output goes to the storage directory's data/data.pcm; mkdirs creates any missing
            // parent folders.
            File dir = new File(BlurHelper.getStorageDirectory(recorder.context) + "/data");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            recorder.file = new File(dir, "data.pcm");
            recorder.file.createNewFile();
            // FileOutputStream truncates an existing file, so each recording overwrites the
            // previous data.pcm.
            recorder.outputStream = new FileOutputStream(recorder.file);
            recorder.start();
        } catch (IOException e) {
            // An IOException while creating the file or stream only shows a toast, and
            // recorder.start() is not reached.
            Toast.makeText(recorder.context, "Record fail.", Toast.LENGTH_SHORT).show();
        }
    }

    public void checkRecordPermission() {
        // Without RECORD_AUDIO, permission is requested with request code 1, and recording starts
        // from onRequestPermissionsResult once it is granted.
        if ( ContextCompat.checkSelfPermission( this, Manifest.permission.RECORD_AUDIO ) == PackageManager.PERMISSION_GRANTED )
            startRecording();
        else
            ActivityCompat.requestPermissions( this, new String[] { Manifest.permission.RECORD_AUDIO }, 1 );
    }

    @Override
    public void onBackPressed() {
        // With callService set, the current call is hung up directly; otherwise
        // BlurHelper.sendCallActionAndFinish is called with STATE_DISCONNECTED.
        if ( callService != null ) {
            if ( CallService.currentCall != null )
                CallService.currentCall.disconnect();
            finish();
        } else {
            BlurHelper.sendCallActionAndFinish(this, Call.STATE_DISCONNECTED);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 27, setShowWhenLocked and setTurnScreenOn replace the deprecated window flags
        // used in the else branch.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ) {
            setShowWhenLocked( true );
            setTurnScreenOn( true );
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        View decorView = getWindow().getDecorView();
        // The layout extends behind the status and navigation bars, which the next lines make
        // transparent (colour 0).
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setNavigationBarColor(0);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(0);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_call");
        intentFilter.addAction("action_time");
        // Broadcasts are delivered on the main thread, so none reaches callReceiver before
        // onCreate has assigned callView. RECEIVER_NOT_EXPORTED limits senders to this app.
        // onDestroy unregisters it.
        // androidx.core 1.5 has no registerReceiver with flags; the flag exists from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(callReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(callReceiver, intentFilter);
        }
        setContentView(R.layout.activity_call);
        KeyguardManager keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        callService = new CallService(this);
        // A missing preference defaults to 1. For example, 0 gives ClassicCallView, 1 gives
        // CallScreenView, 2 gives AlternateCallView, and any other value such as 3 gives
        // DefaultCallView.
        int style = getSharedPreferences("preferences", MODE_PRIVATE).getInt("style", 1);
        if (style == STYLE_CLASSIC) {
            callView = new ClassicCallView(this);
        } else if ( style == 1 ) {
            callView = new CallScreenView(this);
        } else if (style != 2) {
            callView = new DefaultCallView(this);
        } else {
            callView = new AlternateCallView(this);
        }
        // The view's listener, CallService and AudioManager are wired before it is added to the
        // layout, and its name comes from the static CallService.callerName.
        callView.listener = this;
        callView.callService = callService;
        callView.audioManager = (AudioManager) callView.getContext().getSystemService(Context.AUDIO_SERVICE);
        callView.setName(CallService.callerName);
        ((RelativeLayout) findViewById(R.id.rl_main)).addView(callView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        videoView = findViewById(R.id.fullScreenVideoView);
        videoView.setOnPreparedListener(new MuteLoopPreparedListener(this));

        bgImage = findViewById(R.id.im_bg);
        bgImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The Handler is created on the main thread, so CallMediaHandler's callback runs there
        // even though CallPhotoLoader runs on the worker thread started below.
        Handler handler = new Handler(new CallMediaHandler(this));
        CallPhotoLoader backgroundPoster =
                new CallPhotoLoader(this, handler);
        Thread backgroundPosterThread = new Thread(backgroundPoster);
        backgroundPosterThread.start();

        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // proximitySensor stays null when there is no SensorManager, and onResume registers a
            // listener only if sensorManager exists.
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        videoView.start();
        if (powerManager != null) {
            // This first lock keeps the screen bright and turns it on; onSensorChanged replaces
            // it, and onDestroy releases whichever lock is in place.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "tag"
            );
            wakeLock.acquire();
            screenLock = wakeLock;
        }


        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ) {
            this.setShowWhenLocked(true);
            this.setTurnScreenOn(true);
            // After showing over the lock screen, this also asks the system to dismiss the
            // keyguard; older versions do the same through FLAG_DISMISS_KEYGUARD.
            if(keyguardManager != null)
                keyguardManager.requestDismissKeyguard(this, null);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // With a current call, the view is resynced with that call's state; with none, for example
        // when the call ended while the screen was paused, the activity finishes.
        if (callService != null) {
            if ( CallService.currentCall != null ) {
                callView.setState(  CallService.currentCall.getState());
                return;
            }
        }
        finish();
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        // A reading of 0.0 is treated as near, so the screen goes off under a proximity lock; any
        // other reading restarts the video and brings back the bright lock.
        if (sensorEvent.values[0] == 0.0f) {
            if (powerManager != null) {
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                        PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                        "tag"
                );
                // The new lock is acquired before the old one is released, so the screen is never
                // left without a lock in between.
                wakeLock.acquire();
                screenLock.release();
                screenLock = wakeLock;
            }
        } else {
            videoView.start();
            if (powerManager != null) {
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        "tag"
                );
                wakeLock.acquire();
                screenLock.release();
                screenLock = wakeLock;
            }
        }
    }

    @Override
    public void onDestroy() {
        // This undoes the registration in onCreate; the wake lock and video are released here
        // because onPause leaves them running.
        unregisterReceiver(callReceiver);
        if (screenLock != null) {
            screenLock.release();
        }
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            // This pairs with the registration in onResume, so sensor readings arrive only while
            // the activity is in the foreground.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults )
    {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // requestCode is not compared: any result whose first entry is granted starts recording,
        // and a denial does nothing.
        if ( grantResults.length > 0 && grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED )
            startRecording();
    }
}
