/*
 * Runs the call screen end to end: a ringing call built by reflection is added to the in-call
 * service, which starts CallActivity. Each test drives that activity and checks what reached
 * Telecom, the audio manager, wake locks or the screen. Requests to Telecom go through a proxy
 * adapter that only records method names into a shared list, so assertions compare that list in
 * call order. open() stores the style preference before building the activity from the intent the
 * service started.
 */
package cap.call.theme.appContent.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.hardware.Sensor;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.ParcelableCall;
import android.telecom.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.telecom.IInCallAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import alternate.AlternateCallView;
import app.recording.AudioRecorder;
import app.recording.BlurHelper;
import callview.CallView;
import cap.call.theme.R;
import cap.call.theme.appContent.service.CallService;
import classic.ClassicCallView;
import defaultstyle.DefaultCallView;
import screen.CallScreenView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    // What the call asked of Telecom, e.g. "answerCall" or "playDtmfTone[1, 5]".
    final List<String> telecom = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();
    Call call;
    CallService service;
    ActivityController<CallActivity> controller;

    @Before
    public void ringingCallReachesTheService() {
        // Every adapter call returns null and is only logged; a DTMF tone also logs its arguments,
        // so the digit can be checked.
        InCallAdapter adapter = new InCallAdapter((IInCallAdapter) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IInCallAdapter.class}, (proxy, method, args) -> {
                    telecom.add(method.getName().equals("playDtmfTone") ? "playDtmfTone" + Arrays.toString(args) : method.getName());
                    return null;
                }));
        // Call's hidden constructor is invoked by reflection with no Phone, call id "1", the
        // recording adapter and this package.
        call = ReflectionHelpers.callConstructor(Call.class, from(Phone.class, null), from(String.class, "1"),
                from(InCallAdapter.class, adapter), from(String.class, app.getPackageName()), from(int.class, 35));
        shadowOf(call).setDetails(Call.Details.createFromParcelableCall(new ParcelableCall.ParcelableCallBuilder()
                .setHandle(Uri.parse("tel:5551234")).setChildCallIds(new ArrayList<>())
                .setConferenceableCallIds(new ArrayList<>()).createParcelableCall()));
        // The call is ringing when it is added, so the screen opens with the incoming status.
        shadowOf(call).setState(Call.STATE_RINGING);
        // The call comes in over the lock screen.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        service = Robolectric.setupService(CallService.class);
        // Adding the call makes the service start CallActivity, and open() reads that start
        // request.
        service.onCallAdded(call);
    }

    CallActivity open(int style) {
        // commit() writes synchronously, so the style is stored before the activity is built.
        app.getSharedPreferences("preferences", 0).edit().putInt("style", style).commit();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(CallActivity.class, started).setup();
        CallActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void ringingCallOpensTheCallScreenInThePreferredStyle() {
        Class<?>[] styles = {ClassicCallView.class, CallScreenView.class, AlternateCallView.class, DefaultCallView.class};
        // Style numbers 0 to 3 map in order to the classic, screen, alternate and default views;
        // the name shows the number without its tel: scheme.
        for (int style = 0; style < 4; style++) {
            CallView view = open(style).callView;
            assertEquals(styles[style], view.getClass());
            assertEquals("5551234", view.nameText.getText().toString());
            assertEquals(app.getString(R.string.call_incoming), view.statusText.getText().toString());
            // Re-adding the call queues a fresh start of the call screen for the next style.
            service.onCallAdded(call);
        }
    }

    @Test
    public void swipesAndTheEndButtonActOnTheCall() {
        ClassicCallView classic = (ClassicCallView) open(0).callView;
        app.callui.SwipeAnswerView targets = classic.swipeView;
        // The idle pulse stops while the targets are out of the window and starts again when back.
        ViewGroup parent = (ViewGroup) targets.getParent();
        parent.removeView(targets);
        assertFalse(targets.handler.hasCallbacks(targets.animateRunnable));
        parent.addView(targets);
        assertTrue(targets.handler.hasCallbacks(targets.animateRunnable));
        // A touch down on the left target, a drag of three button radii to the right and a release
        // answer the call; the end button then disconnects it.
        touch(targets, MotionEvent.ACTION_DOWN, targets.leftX, targets.centerY);
        touch(targets, MotionEvent.ACTION_MOVE, targets.leftX + 3 * targets.buttonRadius, targets.centerY);
        touch(targets, MotionEvent.ACTION_UP, targets.leftX + 3 * targets.buttonRadius, targets.centerY);
        classic.endCallButton.performClick();
        assertEquals(Arrays.asList("answerCall", "disconnectCall"), telecom);

        service.onCallAdded(call);
        View button = ((CallScreenView) open(1).callView).swipeView.answerButton;
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // Dragging the other style's answer button down by twice its width rejects the call,
        // logged as the third Telecom request.
        touch(button, MotionEvent.ACTION_UP, 10, 10 + 2 * button.getWidth());
        assertEquals("disconnectCall", telecom.get(2));
    }

    @Test
    public void eachProximityReadingSwapsTheOneScreenWakeLockAndClosingReleasesIt() {
        CallActivity activity = open(3);
        PowerManager.WakeLock held = ShadowPowerManager.getLatestWakeLock();
        // Readings 0, 0, 5, 5: each reading, near or far, releases the lock then held and acquires
        // a new latest one, so exactly one lock is held after each.
        for (float distance : new float[] {0, 0, 5, 5}) {
            activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY))
                    .setValues(new float[] {distance}).build());
            assertFalse(held.isHeld());
            held = ShadowPowerManager.getLatestWakeLock();
            assertTrue(held.isHeld());
        }
        controller.pause().stop().destroy();
        assertFalse(held.isHeld());
    }

    @Test
    public void keypadPressPlaysThatDtmfDigit() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ClassicCallView classic = (ClassicCallView) open(0).callView;
        // Keypad buttons carry ids 60 plus their digit, so 67 is the 7 key; the adapter logs call
        // id 1 and the digit.
        classic.keypadView.findViewById(60 + 7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("playDtmfTone[1, 7]", telecom.get(0));
    }

    @Test
    public void muteSpeakerAndHoldToggleTheirStateAndIconsAndThemesOpen() {
        ClassicCallView classic = (ClassicCallView) open(0).callView;
        // Control ids used here: 21 mute, 23 speaker, 24 hold; 26 opens themes, and 25 records in
        // the next test.
        classic.callControls.findViewById(21).performClick();
        classic.callControls.findViewById(23).performClick();
        classic.callControls.findViewById(24).performClick();
        assertTrue(classic.audioManager.isMicrophoneMute());
        assertTrue(classic.audioManager.isSpeakerphoneOn());
        assertEquals(R.drawable.ic_muted_press, icon(classic.callControls.muteButton));
        assertEquals(R.drawable.ic_volume_press, icon(classic.callControls.speakerButton));
        assertEquals(R.drawable.ic_hold_galaxy_press, icon(classic.callControls.holdButton));

        // Pressing mute and hold again turns both off while the speaker stays on. Only hold and
        // unhold reach Telecom, since mute and speaker act through the audio manager.
        classic.callControls.findViewById(21).performClick();
        classic.callControls.findViewById(24).performClick();
        assertFalse(classic.audioManager.isMicrophoneMute());
        assertEquals(R.drawable.ic_muted, icon(classic.callControls.muteButton));
        assertEquals(R.drawable.ic_hold_galaxy, icon(classic.callControls.holdButton));
        assertEquals(Arrays.asList("holdCall", "unholdCall"), telecom);

        classic.callControls.findViewById(26).performClick();
        assertEquals(VideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordAsksForTheMicrophoneThenWritesThePcmFile() throws Exception {
        // Every read from the microphone yields bytes of value 7, so the written file can be
        // checked byte for byte.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 7);
                return size;
            }
        });
        CallActivity activity = open(1);
        ((CallScreenView) activity.callView).callControls.findViewById(25).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The first press only asks for the permission; no recorder exists until the grant
        // arrives.
        assertNull(CallService.recorder);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The result is delivered by hand with request code 1, which starts the recorder thread.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        AudioRecorder recorder = CallService.recorder;
        File file = new File(BlurHelper.getStorageDirectory(app) + "/data/data.pcm");
        // Waits up to 500 × 10 ms = 5 s for the first bytes to reach the file.
        for (int i = 0; i < 500 && file.length() == 0; i++) {
            Thread.sleep(10);
        }
        // Removing the call stops the recording, and join waits up to 5 s for the thread to end.
        service.onCallRemoved(call);
        recorder.join(5000);
        assertFalse(recorder.isAlive());
        byte[] pcm = Files.readAllBytes(file.toPath());
        byte[] sevens = new byte[pcm.length];
        Arrays.fill(sevens, (byte) 7);
        assertArrayEquals(sevens, pcm);
    }

    @Test
    public void answeredCallShowsItsTimerAndTheEndClosesTheScreen() {
        CallActivity activity = open(3);
        // Sending the active action answers the call through Telecom.
        BlurHelper.sendCallAction(app, Call.STATE_ACTIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("answerCall", telecom.get(0));

        shadowOf(call).setState(Call.STATE_ACTIVE);
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE);
        shadowOf(Looper.getMainLooper()).idle();
        // 65 s of looper time advance the timer to 1 min 5 s, shown as 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:05", activity.callView.statusText.getText().toString());
        assertEquals(View.VISIBLE, ((DefaultCallView) activity.callView).endCallButton.getVisibility());

        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED);
        service.onCallRemoved(call);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(CallService.currentCall);
    }

    static void touch(View view, int action, float x, float y) {
        // Uses down time 0 and event time now with no meta state; the same helper builds the down,
        // move and up events.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static int icon(ImageView view) {
        // Returns the resource id the view's drawable was created from, so icons compare as
        // resource ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
