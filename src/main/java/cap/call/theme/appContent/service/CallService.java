package cap.call.theme.appContent.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.VideoProfile;

import app.recording.AudioRecorder;

import cap.call.theme.appContent.Activity.CallActivity;

import java.util.Locale;

/**
 * The in-call service the system binds while the app is the default phone app. It keeps the
 * current call for CallActivity, opens that screen for each new call, and sends the call state as
 * "action_call" (data) and, while the call is active, its time as "action_time" (time, mm:ss)
 * each second. It acts on the states BlurHelper.sendCallAction asks for. CallActivity makes its
 * own instance with a context to answer, end and hold the current call.
 */
public class CallService extends InCallService {

    public static Call currentCall;
    public static String callerName;
    public static String phoneNumber;
    public static AudioRecorder recorder;
    public Context context;
    public boolean onHold;
    public long startTime;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Told when hangUp has ended the call.
     */
    public interface CompletionListener {
        void completed();
    }

    public final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            sendState(state);
            handler.removeCallbacks(timer);
            if (state == Call.STATE_ACTIVE) {
                // The time counts from the first answer, so it goes on after a hold.
                if (startTime == 0) {
                    startTime = SystemClock.elapsedRealtime();
                }
                handler.post(timer);
            }
        }
    };

    public final Runnable timer = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            sendBroadcast(new Intent("action_time").setPackage(getPackageName())
                    .putExtra("time", String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)));
            handler.postDelayed(this, 1000);
        }
    };

    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int action = intent.getIntExtra("data", -1);
            if (action == Call.STATE_ACTIVE) {
                answer();
            } else if (action == Call.STATE_DISCONNECTED) {
                hangUp(null);
            }
        }
    };

    public CallService() {
    }

    public CallService(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, new IntentFilter("action_call_control"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, new IntentFilter("action_call_control"));
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    @Override
    public void onCallAdded(Call call) {
        currentCall = call;
        Uri handle = call.getDetails().getHandle();
        phoneNumber = handle == null ? "" : handle.getSchemeSpecificPart();
        callerName = contactName(phoneNumber);
        call.registerCallback(callback);
        startActivity(new Intent(this, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        sendState(call.getState());
    }

    @Override
    public void onCallRemoved(Call call) {
        call.unregisterCallback(callback);
        // A waiting call that goes leaves the current one alone.
        if (call != currentCall) {
            return;
        }
        handler.removeCallbacks(timer);
        startTime = 0;
        currentCall = null;
        callerName = null;
        phoneNumber = null;
        if (recorder != null) {
            recorder.stopRecording();
            recorder = null;
        }
    }

    /**
     * The contact's name for the number, or the number itself when no contact has it (or
     * contacts may not be read).
     */
    public String contactName(String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = getContentResolver().query(uri, new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    public void sendState(int state) {
        sendBroadcast(new Intent("action_call").setPackage(getPackageName()).putExtra("data", state));
    }

    public void answer() {
        currentCall.answer(VideoProfile.STATE_AUDIO_ONLY);
    }

    public void hangUp(CompletionListener listener) {
        currentCall.disconnect();
        if (listener != null) {
            listener.completed();
        }
    }

    public void toggleHold() {
        if (onHold) {
            currentCall.unhold();
        } else {
            currentCall.hold();
        }
        onHold = !onHold;
    }
}
